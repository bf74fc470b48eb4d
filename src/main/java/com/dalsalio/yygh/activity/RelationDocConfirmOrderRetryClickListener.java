/*
 * Click handler that retries order submission by calling the activity's submitOrder, but only when
 * a network is available.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;

final class RelationDocConfirmOrderRetryClickListener implements View.OnClickListener {
    final RelationDocConfirmOrderActivity activity;

    RelationDocConfirmOrderRetryClickListener(RelationDocConfirmOrderActivity confirmorderactivity) {
        super();
        activity = confirmorderactivity;
    }

    @Override
    public final void onClick(View view) {
        // While offline only the no-network toast is shown and nothing is sent, so the user must
        // tap again once connected.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            activity.submitOrder();
        }
    }
}
