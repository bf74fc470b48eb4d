/*
 * Handles the get-code button by starting the activity's countdown, disabling the button and then
 * asking the activity for a captcha.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.ViewHelper;

final class PhoneCheckGetCodeClickListener implements android.view.View.OnClickListener {

	PhoneCheckGetCodeClickListener(PhoneCheckActivity phonecheckactivity) {
		activity = phonecheckactivity;
	}

	final PhoneCheckActivity activity;

	@Override
	public final void onClick(View view) {
		activity.captchaCountdown.start();
		// CheckCodeCountdownHandler re-enables the button once its count reaches zero.
		ViewHelper.setCaptchaButtonEnabled(activity.getContentView(),
				false);
		activity.requestCaptcha();
	}
}
