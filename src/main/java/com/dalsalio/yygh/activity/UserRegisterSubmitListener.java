/*
 * Validates the registration form on submit, then either opens the agreement screen or registers
 * directly. Fields are checked in nested order: name, phone, phone format, ID card, password
 * length, confirmation and captcha. The first failure shows a hint and clears flg. Registration
 * goes ahead only when the isAccept preference is true; otherwise UserRegisterAgreement is started
 * for a result with request code 21.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.data.AppPrefs;

final class UserRegisterSubmitListener implements View.OnClickListener {
	UserRegisterSubmitListener(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	final UserRegisterActivity activity;

	@Override
	public final void onClick(View v) {
		// The keyboard is hidden before any hint dialog can appear.
		activity.hideKeyboard();
		String username = activity.usernameEdit.getText().toString();
		String phoneNumber = activity.phoneEdit.getText().toString();
		String cardNumber = activity.cardEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		String confirmPassword = activity.password2Edit.getText().toString();
		String captcha = activity.captchaEdit.getText().toString();
		boolean flg = true;
		if (username != null && !"".equals(username.trim())) {
			if (phoneNumber != null && !"".equals(phoneNumber.trim())) {
				if (!ExaminePhotoActivity.isValidPhone(phoneNumber)) {
					DialogUtils
							.showDialog(activity, "提示", "手机号码输入不正确");
					flg = false;
				} else {
					if (cardNumber != null && !"".equals(cardNumber.trim())) {
						if (password != null
								&& !"".equals(password.trim())) {
							// Length is measured after trimming, so 6 to 20 characters inclusive
							// pass; for example, " abcde " trims to 5 and is rejected.
							if (password.trim().length() < 6
									|| password.trim().length() > 20) {
								DialogUtils.showDialog(
										activity,
										"提示",
										"密码在6到20位字符之间");
								flg = false;
							} else {
								if (confirmPassword != null
										&& !"".equals(confirmPassword.trim())) {
									// The comparison uses the untrimmed strings, so a trailing
									// space in only one field makes them differ.
									if (!password.equals(confirmPassword)) {
										DialogUtils.showDialog(
												activity,
												"提示",
												"两次密码输入不一致");
										flg = false;
									} else {
										if (captcha == null
												|| "".equals(captcha.trim())) {
											DialogUtils.showDialog(activity,
													"提示", "验证码不能为空");
											flg = false;
										}
									}
								} else {
									DialogUtils.showDialog(activity, "提示",
											"确认密码不能为空");
									flg = false;
								}
							}
						} else {
							DialogUtils.showDialog(activity, "提示", "密码不能为空");
							flg = false;
						}
					} else {
						DialogUtils.showDialog(activity, "提示", "身份证号码不能为空");
						flg = false;
					}
				}
			} else {
				DialogUtils.showDialog(activity, "提示", "手机号码不能为空");
				flg = false;
			}
		} else {
			DialogUtils.showDialog(activity, "提示", "姓名不能为空");
			flg = false;
		}
		if (flg) {

			// When the agreement is still needed, the form values are not put in the intent.
			boolean isAccept = AppPrefs.getBoolean("isAccept", false);
			if (!isAccept) {
				Intent intent = new Intent(activity,
						UserRegisterAgreement.class);
				activity.startActivityForResult(intent, 21);
			} else {
				activity.registerPatient(username, phoneNumber, cardNumber,
						password, captcha);
			}
		}
	}

}
