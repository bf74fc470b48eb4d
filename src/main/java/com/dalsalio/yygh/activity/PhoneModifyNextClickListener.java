/*
 * Requests a captcha for the number in phoneInput once the field is non-empty; an empty field
 * shows a hint dialog instead. Unlike PhoneModify2NextClickListener, it does not check the
 * number's format.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;

final class PhoneModifyNextClickListener implements android.view.View.OnClickListener {

	PhoneModifyNextClickListener(PhoneModifyActivity phonemodifyactivity) {
		activity = phonemodifyactivity;
	}

	final PhoneModifyActivity activity;

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString()))
			DialogUtils.showDialog(activity, activity.getResources().getString(
					R.string.hint), "请输入手机号");
		else
			PhoneModifyActivity.requestCaptcha(activity);
	}
}
