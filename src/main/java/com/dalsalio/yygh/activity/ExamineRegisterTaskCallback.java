/*
 * Runs when the user cancels the registration request: it cancels the activity's API client call
 * and dismisses its loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ExamineRegisterTaskCallback implements CancelCallback {
    final ExamineRegisterActivity activity;

    ExamineRegisterTaskCallback(ExamineRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCancel() {
        activity.apiClient.cancel();
        activity.loadingDialog.dismiss();
    }
}
