/*
 * Starts an update check from MoreActivity only when a network connection is available; without
 * one it shows the no_network toast and sends no request.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;

final class NetworkCheckClickListener implements View.OnClickListener {
    final MoreActivity activity;

    NetworkCheckClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            this.activity.showToast(this.activity.getString(R.string.no_network));
        } else {
            MoreActivity.checkUpdate(this.activity);
        }
    }
}
