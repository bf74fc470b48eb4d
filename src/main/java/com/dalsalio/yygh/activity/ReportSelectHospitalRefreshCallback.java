/*
 * Cancel handler for the hospital picker's loading dialog that cancels the activity's service
 * client first and then dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ReportSelectHospitalRefreshCallback implements CancelCallback {
    final ReportSelectHospitalActivity activity;


    ReportSelectHospitalRefreshCallback(ReportSelectHospitalActivity otheractivity) {
        super();
        activity = otheractivity;
    }


    @Override
    public final void onCancel() {
        activity.serviceClient.cancel();
        activity.loadingDialog.dismiss();// 请求消散了

    }
}
