/*
 * Confirm handler for the update prompt: starts an ApkUpdateTask with the activity's apkUrl and
 * the apk_name string; apkUrl is filled in by the upgrade response callback when the server sends
 * a resUrl.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.ApkUpdateTask;

final class DownloadUpdateListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    DownloadUpdateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApkUpdateTask().start(this.activity, this.activity.apkUrl, this.activity.getString(R.string.apk_name));
    }
}
