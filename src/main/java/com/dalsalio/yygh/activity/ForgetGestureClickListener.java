/*
 * Shows a confirmation that a forgotten gesture password means logging in again; the confirm
 * button's action comes from the activity's forgetDialogListener, so this class only opens the
 * dialog.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalsalio.yygh.util.DialogUtils;

// 忘记手势密码
final class ForgetGestureClickListener implements OnClickListener {
	final CheckImageLockActivity activity;

	ForgetGestureClickListener(CheckImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Logout happens only if the user confirms, through forgetDialogListener.
		DialogUtils.showConfirm(activity, "确认", "忘记手势密码需要重新登录",
				activity.forgetDialogListener);
	}

}
