/*
 * Reacts to cancellation of the check screen's progress indicator by cancelling the activity's
 * request client and then hiding its progress helper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class CheckRefreshCallback implements CancelCallback {
    final CheckActivity activity;


    CheckRefreshCallback(CheckActivity activity1) {
        super();
        activity = activity1;
    }


    @Override
    public final void onCancel() {

        activity.requestClient.cancel();

        activity.progressHelper.dismiss();
    }
}
