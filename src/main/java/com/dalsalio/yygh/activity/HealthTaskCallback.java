/*
 * Cancellation hook for HealthActivity: it cancels its HTTP requester, then closes the loading
 * dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class HealthTaskCallback implements CancelCallback {
    final HealthActivity activity;

    HealthTaskCallback(HealthActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCancel() {
        activity.httpRequester.cancel();
        activity.loadingDialog.dismiss();
    }
}
