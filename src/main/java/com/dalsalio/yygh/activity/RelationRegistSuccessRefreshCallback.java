/*
 * Cancel handler for the success screen's loading dialog that cancels the activity's service
 * client and then dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class RelationRegistSuccessRefreshCallback implements CancelCallback {
    final RelationRegistSuccessActivity activity;

    RelationRegistSuccessRefreshCallback(RelationRegistSuccessActivity successactivity) {
        super();
        activity = successactivity;
    }

    @Override
    public final void onCancel() {

        activity.serviceClient.cancel();
        activity.loadingDialog.dismiss();// 请求消散了
    }
}
