/*
 * On dialog cancel, aborts the activity's pending request and dismisses its loading dialog, the
 * same steps as LoginCancelCallback.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

// 协议确认页请求取消回调
final class YyxzCancelCallback implements CancelCallback {
	final YYXZActivity activity;

	YyxzCancelCallback(YYXZActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		activity.requester.cancel();
		activity.loadingDialog.dismiss();
	}
}
