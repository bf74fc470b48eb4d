/*
 * Cancel handler for the order-confirmation progress indicator that cancels the activity's request
 * sender first and then dismisses the progress helper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class RelationDocConfirmOrderRefreshCallback implements CancelCallback {
    final RelationDocConfirmOrderActivity activity;

    RelationDocConfirmOrderRefreshCallback(RelationDocConfirmOrderActivity confirmorderactivity) {
        super();
        activity = confirmorderactivity;
    }

    @Override
    public final void onCancel() {
        activity.requestSender.cancel();
        activity.progressHelper.dismiss();
    }
}
