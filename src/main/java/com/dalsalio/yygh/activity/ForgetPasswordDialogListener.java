/*
 * Confirm action for a forgotten gesture: clears the session through LogoutHelper, then opens
 * LoginActivity with forgetPassword set to true under request code 5, the same path taken after
 * three wrong patterns.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalsalio.yygh.util.LogoutHelper;

// 忘记手势密码 确认对话框 确定按钮 跳转登录页面
final class ForgetPasswordDialogListener implements DialogInterface.OnClickListener {
	final CheckImageLockActivity activity;

	ForgetPasswordDialogListener(CheckImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LogoutHelper.logout();

		Intent intent2 = new Intent(activity, LoginActivity.class);
		intent2.putExtra("forgetPassword", true);
		activity.startActivityForResult(intent2, 5);
	}
}
