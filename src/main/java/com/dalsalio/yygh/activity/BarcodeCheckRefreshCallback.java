/*
 * Cancel callback that stops the activity's pending request and then closes its progress
 * indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class BarcodeCheckRefreshCallback implements CancelCallback {

    final BarcodeCheckActivity activity;

    BarcodeCheckRefreshCallback(BarcodeCheckActivity barcodecheckactivity) {
        activity = barcodecheckactivity;
    }

    @Override
    public void onCancel() {
        // The request is cancelled before the dismiss, so the progress display stays up until the
        // request is stopped.
        activity.requestClient.cancel();
        activity.progressHelper.dismiss();
    }

}
