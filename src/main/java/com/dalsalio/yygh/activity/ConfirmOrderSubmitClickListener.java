/*
 * Submit-button handler for order confirmation that checks connectivity before it asks the
 * activity to submit the order.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;

final class ConfirmOrderSubmitClickListener implements View.OnClickListener {

    final ConfirmOrderActivity activity;

    ConfirmOrderSubmitClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no network, the user only gets a toast and submitOrder is never reached, so nothing
        // is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
            return;
        }
        activity.submitOrder();
    }

}
