/*
 * Cancel callback that stops the photo page's pending request and then dismisses its loading
 * dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

/**
 * 请求处理中cancel事件处理
 */
final class ExaminePhotoRefreshCallback implements CancelCallback {

    final ExaminePhotoActivity activity;

    ExaminePhotoRefreshCallback(ExaminePhotoActivity examinephotoactivity) {
        activity = examinephotoactivity;
    }

    @Override
    public void onCancel() {
        // The request is cancelled before the dialog is dismissed.
        activity.apiClient.cancel();
        activity.loadingDialog.dismiss();
    }

}
