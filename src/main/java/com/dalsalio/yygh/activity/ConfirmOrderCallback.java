/*
 * Cancel handler for the order confirmation's loading dialog. It stops the in-flight apiClient
 * request, then dismisses loadingDialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ConfirmOrderCallback implements CancelCallback {
    final ConfirmOrderActivity activity;

    ConfirmOrderCallback(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }

    public final void onCancel() {
        this.activity.apiClient.cancel();
        this.activity.loadingDialog.dismiss();
    }
}
