/*
 * Checks the phone and ID card fields before asking the registration activity to send a captcha.
 * The phone must be non-blank and pass ExaminePhotoActivity.isValidPhone, and then the card must
 * be non-empty. Each failure shows its own hint dialog, and no request is sent.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class UserRegisterSendCaptchaClickListener implements View.OnClickListener {
	UserRegisterSendCaptchaClickListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	final UserRegisterActivity activity;

	@Override
	public final void onClick(View v) {
		String phoneNumber = activity.phoneEdit.getText().toString();
		String cardNumber = activity.cardEdit.getText().toString();
		if (phoneNumber != null && !"".equals(phoneNumber.trim())) {
			if (ExaminePhotoActivity.isValidPhone(phoneNumber)) {
				// Unlike the phone, the card is not trimmed, so a card made only of spaces passes
				// this check.
				if(TextUtils.isEmpty(cardNumber)) {
					DialogUtils.showDialog(activity, "提示","身份证号码不能为空");
				} else {
					UserRegisterActivity.sendRegisterCaptcha(activity, phoneNumber,cardNumber);
				}
			} else {
				DialogUtils.showDialog(activity, "提示", "手机号码输入不正确");
			}
		} else {
			DialogUtils.showDialog(activity, "提示", "手机号码不能为空");
		}
	}
}
