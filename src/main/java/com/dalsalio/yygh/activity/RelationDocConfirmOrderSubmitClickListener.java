/*
 * Click handler for the submit control that checks connectivity and then starts a captcha fetch
 * rather than the order request itself.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;

final class RelationDocConfirmOrderSubmitClickListener implements View.OnClickListener {
    final RelationDocConfirmOrderActivity activity;

    RelationDocConfirmOrderSubmitClickListener(RelationDocConfirmOrderActivity confirmorderactivity) {
        super();
        activity = confirmorderactivity;
    }

    @Override
    public final void onClick(View view) {
        // Offline, the no-network toast is shown instead and no fetch starts.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            // The order request proper goes through submitOrder, which the retry listener calls.
            activity.fetchCaptcha();
        }
    }
}
