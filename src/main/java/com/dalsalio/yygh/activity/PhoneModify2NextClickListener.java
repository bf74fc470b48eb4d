/*
 * Checks the new phone number with ExaminePhotoActivity.isValidPhone before a captcha is
 * requested. An invalid number shows a fixed hint dialog and sends nothing.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class PhoneModify2NextClickListener implements android.view.View.OnClickListener {

	PhoneModify2NextClickListener(PhoneModify2Activity phonemodify2activity) {
		activity = phonemodify2activity;
	}

	final PhoneModify2Activity activity;

	@Override
	public final void onClick(View view) {
		if (!ExaminePhotoActivity.isValidPhone(activity.phoneInput.getText()
				.toString()))
			DialogUtils.showDialog(activity, "提示", "手机号码输入不正确");
		else
			PhoneModify2Activity.requestCaptcha(activity);
	}
}
