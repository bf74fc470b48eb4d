/*
 * Cancel handler for ResetPSWActivity's loading dialog that cancels the activity's service client
 * and then dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ResetPSWRefreshCallback implements CancelCallback {
    final ResetPSWActivity activity;

    ResetPSWRefreshCallback(ResetPSWActivity resetpswactivity) {
        super();
        activity = resetpswactivity;
    }

    @Override
    public final void onCancel() {
        activity.serviceClient.cancel();
        activity.loadingDialog.dismiss();
    }
}
