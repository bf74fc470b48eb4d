/*
 * Drives the captcha button countdown on the phone check screen. Each tick rewrites the button
 * label with the count left. When the count runs out, it stops the activity's countdown, restores
 * the plain label and re-enables the button.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;

import com.dalsalio.yygh.util.CaptchaCountdown;
import com.dalsalio.yygh.util.ViewHelper;

final class CheckCodeCountdownHandler extends CaptchaCountdown {

	CheckCodeCountdownHandler(PhoneCheckActivity phoneCheckActivity, Handler handler) {
		super(handler);
		this.activity = phoneCheckActivity;
	}

	final PhoneCheckActivity activity;

	// Returns false once the 15 second countdown is over.
	@Override
	protected final boolean onTick(int ml) {
		// For ml 3 the label reads 获取校验码(12); any ml of 15 or more takes the stop branch.
		int sender = 15 - ml;
		if (sender <= 0) {
			activity.captchaCountdown.stop();
			ViewHelper.setCaptchaButtonText(activity.getContentView(),
					"获取校验码");
			ViewHelper.setCaptchaButtonEnabled(activity.getContentView(),
					true);
			return false;
		}
		ViewHelper.setCaptchaButtonText(activity.getContentView(),
				"获取校验码(" + sender + ")");
		return true;
	}
}
