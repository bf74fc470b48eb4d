/*
 * Cancel hook for SearchDepAndDocActivity's loading dialog that aborts the pending service request
 * and then dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class SearchDepAndDocDialogCallback implements CancelCallback {
    final SearchDepAndDocActivity activity;

    SearchDepAndDocDialogCallback(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.serviceRequest.cancel();
        this.activity.loadingDialog.dismiss();
    }
}
