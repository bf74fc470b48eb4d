/*
 * Cancellation hook for ExchangePatientActivity's request: it cancels the HTTP requester, then
 * dismisses the loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ExchangePatientTaskCallback implements CancelCallback {

    final ExchangePatientActivity activity;

    ExchangePatientTaskCallback(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCancel() {
        activity.httpRequester.cancel();
        activity.loadingDialog.dismiss();
    }
}
