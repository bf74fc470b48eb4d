/*
 * Cancel hook for MoreActivity's loading: cancels the downloadManager request and then dismisses
 * the progressHelper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class MoreRefreshCallback implements CancelCallback {
    final MoreActivity activity;

    MoreRefreshCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.downloadManager.cancel();
        activity.progressHelper.dismiss();
    }
}
