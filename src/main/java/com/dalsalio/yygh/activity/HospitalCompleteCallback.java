/*
 * Runs when the hospital loading view is cancelled. It stops the service request and then hides
 * the loading view.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

/**
 * Cancels the hospital request and hides the loading view.
 */
final class HospitalCompleteCallback implements CancelCallback {
    final SelectHospitalActivity activity;

    HospitalCompleteCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.serviceClient.cancel();
        activity.loadingHelper.dismiss();
    }
}
