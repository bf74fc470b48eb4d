/*
 * Runs when the loading dialog is cancelled. It stops the diagnosis request first and then closes
 * the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

/**
 * Cancels the diagnosis request and hides the loading dialog.
 */
final class DiagnosisCompleteCallback implements CancelCallback {
    final SmartDiagnosisActivity activity;

    DiagnosisCompleteCallback(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.requester.cancel();
        activity.loadingDialog.dismiss();
    }
}
