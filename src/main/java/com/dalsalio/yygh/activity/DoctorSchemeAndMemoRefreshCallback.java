/*
 * Cancel callback that stops the doctor page's pending request and then dismisses its progress
 * dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

/**
 * 请求处理中cancel事件处理
 */
final class DoctorSchemeAndMemoRefreshCallback implements CancelCallback {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoRefreshCallback(DoctorSchemeAndMemo memo) {
        this.memo = memo;
    }

    @Override
    public void onCancel() {
        // The request is cancelled before the dialog closes.
        memo.httpRequester.cancel();
        memo.progressDialog.dismiss();
    }

}
