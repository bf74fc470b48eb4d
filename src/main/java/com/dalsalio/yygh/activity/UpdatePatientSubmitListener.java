/*
 * Validates the edit-patient form and, if every check passes, sends a ModifyPatient request to
 * patientService with id 1; the reply arrives through the activity's request callback. Checks run
 * in a fixed order, and the first failure shows a hint dialog and returns, so each tap reports
 * only one problem. A progress dialog is shown just before the request starts.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalsalio.yygh.util.DialogUtils;

final class UpdatePatientSubmitListener implements View.OnClickListener {
	UpdatePatientSubmitListener(final UpdatePatientActivity activity) {
		this.activity = activity;
	}

	final UpdatePatientActivity activity;

	@Override
	public final void onClick(View v) {
		String username = activity.usernameView.getText().toString();
		String phoneNumber = activity.phoneView.getText().toString();
		String medicardTypeText = activity.medicardTypeView.getText().toString();
		// The selected type text is mapped back to a number, and the checks below treat 0 as no
		// type chosen.
		long medicardType = UpdatePatientActivity.getMediCardTypeIndex(
				activity, medicardTypeText);
		String medicardNumber = activity.medicardNumberEdit.getText().toString();
		String email = activity.emailEdit.getText().toString();
		String address = activity.addressEdit.getText().toString();
		String captcha = activity.captchaEdit.getText().toString();
		if (TextUtils.isEmpty(captcha)) {
			DialogUtils.showDialog(activity, "提示", "验证码不能为空");
			return;
		}
		if (username == null || "".equals(username.trim())) {
			DialogUtils.showDialog(activity, "提示", "姓名不能为空");
			return;
		}
		if (phoneNumber == null || "".equals(phoneNumber.trim())) {
			DialogUtils.showDialog(activity, "提示", "手机号码不能为空");
			return;
		}
		// A card number without a type is rejected, while a type without a number passes.
		if (!TextUtils.isEmpty(medicardNumber.trim()) && medicardType == 0) {
			DialogUtils.showDialog(activity, "提示", "请选择医保类型");
			return;
		}
		if (!TextUtils.isEmpty(email)) {
			// The length is measured after trimming, and the pattern is applied to the untrimmed
			// text.
			if (email.trim().length() > 30) {
				DialogUtils.showDialog(activity, "提示", "您输入的电子邮箱过长");
				return;
			}
			Pattern pattern = Pattern
					.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher matcher = pattern.matcher(email);
			boolean b = matcher.find();
			if (!b) {
				DialogUtils.showDialog(activity, "提示", "请输入正确的电子邮箱");
				return;
			}
		}
		if (!TextUtils.isEmpty(medicardNumber)) {
			if (medicardNumber.trim().length() > 30) {
				DialogUtils.showDialog(activity, "提示", "您输入的医保卡号过长");
				return;
			}
		}
		if (!TextUtils.isEmpty(address)) {
			if (address.trim().length() > 50) {
				DialogUtils.showDialog(activity, "提示", "您输入的地址过长");
				return;
			}
		}

		final JSONObject json = new JSONObject();
		try {
			json.put("patientName", username.trim());
			json.put("patientMobile", phoneNumber.trim());
			json.put("patientMediCardType", medicardType);
			// The card number is sent only when a type was chosen; with type 0 the field is left
			// out of the JSON.
			if (!"0".equals(String.valueOf(medicardType))) {
				json.put("patientMediCard", medicardNumber.trim());
			}
			json.put("patientAddr", address.trim());
			json.put("patientEmail", email.trim());
			json.put("captcha", captcha.trim());

			activity.progressDialog.show(activity, "正在修改个人信息中...",
					activity.progressListener);
			activity.requestClient.startDownload("patientService", "ModifyPatient",
					json.toString(), "PC2", activity.requestCallback, 1);
		} catch (JSONException e) {
			String message = "UpdatePatientActivity修改资料出错" + e.getMessage();
		}
	}

}
