/*
 * Runs when the special column loading dialog is cancelled. It stops the request, closes the
 * dialog, and ends the list refresh so the refresh indicator stops.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class SpecialColumnCompleteCallback implements CancelCallback {

    final SpecialColumnActivity activity;

    SpecialColumnCompleteCallback(SpecialColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.requester.cancel();
        activity.loadingDialog.dismiss();
        SpecialColumnActivity.finishRefresh(activity);
    }
}
