package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;

// 验证验证码按钮点击
final class VerifyCaptchaClickListener implements OnClickListener {
	final CheckLoginActivity activity;

	VerifyCaptchaClickListener(CheckLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String captcha = activity.captchaInput.getText().toString();
		// Empty input never reaches submitPatientCheck and shows a hint instead; whitespace-only input
		// still passes this check.
		if (!TextUtils.isEmpty(captcha)) {
			CheckLoginActivity.submitPatientCheck(activity, captcha);
		} else {
			DialogUtils.showDialog(activity, activity.getResources().getString(
    				R.string.hint), "验证码不能为空!");
		}
	}

}
