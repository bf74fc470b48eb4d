/*
 * Cancellation hook for FeedBackActivity's submission: it cancels the HTTP requester and closes
 * the loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class FeedBackTaskCallback implements CancelCallback {
    final FeedBackActivity activity;

    FeedBackTaskCallback(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCancel() {
        activity.httpRequester.cancel();
        activity.loadingDialog.dismiss();
    }
}
