/*
 * Cancel handler for the report screen's loading dialog that cancels the activity's service client
 * and then dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ReportRefreshCallback implements CancelCallback {
    final ReportActivity activity;

    ReportRefreshCallback(ReportActivity reportactivity) {
        super();
        activity = reportactivity;
    }

    @Override
    public final void onCancel() {
        activity.serviceClient.cancel();
        activity.loadingDialog.dismiss();// 请求消散了
    }
}
