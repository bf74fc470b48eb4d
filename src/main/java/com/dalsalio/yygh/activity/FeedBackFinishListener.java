/*
 * Dialog button handler that finishes FeedBackActivity. The which argument is ignored, so any
 * button closes the screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class FeedBackFinishListener implements android.content.DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    FeedBackFinishListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
