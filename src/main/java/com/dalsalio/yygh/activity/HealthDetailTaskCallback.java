/*
 * Cancellation hook for HealthDetailActivity: it cancels the requester's call and closes the
 * progress dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class HealthDetailTaskCallback implements CancelCallback {
    final HealthDetailActivity activity;

    HealthDetailTaskCallback(HealthDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCancel() {
        activity.requester.cancel();
        activity.progressDialog.dismiss();
    }
}
