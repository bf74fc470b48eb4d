/*
 * Cancel hook for ResetPasswordActivity's loading dialog that aborts the pending service request
 * and then dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ResetPwdDialogCallback implements CancelCallback {
    final ResetPasswordActivity activity;

    ResetPwdDialogCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

        this.activity.serviceRequest.cancel();
        this.activity.loadingDialog.dismiss();
    }
}
