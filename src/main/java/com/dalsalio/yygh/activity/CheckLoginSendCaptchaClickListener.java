package com.dalsalio.yygh.activity;

import android.view.View;
import android.view.View.OnClickListener;

// 获取验证码按钮点击
final class CheckLoginSendCaptchaClickListener implements OnClickListener {
	final CheckLoginActivity activity;

	CheckLoginSendCaptchaClickListener(CheckLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Always sends the code to the patient's mobile, whichever view was clicked.
		CheckLoginActivity.sendRegCode(activity, activity.patientMobile);
	}

}
