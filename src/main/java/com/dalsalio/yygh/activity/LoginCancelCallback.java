/*
 * Runs when the progress dialog is cancelled: aborts the pending request, then dismisses the
 * dialog; the later dismiss from DialogCancelListener then does nothing because the dialog
 * reference is already null.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

// 登录页请求取消回调
final class LoginCancelCallback implements CancelCallback {
	final CheckLoginActivity activity;

	LoginCancelCallback(CheckLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		activity.requestClient.cancel();
		activity.progressHelper.dismiss();
	}
}
