/*
 * Validates the phone check form before the captcha is submitted. Checks run in order: a network
 * connection, then a cid from an earlier captcha reply, then a non-empty code in field et_1. Only
 * the first failure is reported, as a toast or a hint dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.view.ViewHelper;

final class PhoneCheckSubmitClickListener implements android.view.View.OnClickListener {

	PhoneCheckSubmitClickListener(PhoneCheckActivity phonecheckactivity) {
		activity = phonecheckactivity;
	}
	final PhoneCheckActivity activity;

	@Override
	public final void onClick(View view) {
		// submitCaptcha runs only when all three checks pass.
		if (!NetworkUtils.isNetworkAvailable(activity))
			activity.showToast(activity.getString(R.string.no_network));
		else if (TextUtils.isEmpty(activity.cid))
			DialogUtils.showDialog(activity, activity.getResources().getString(
					R.string.hint), "请先获取验证码");
		else if (TextUtils.isEmpty(ViewHelper.getText(activity.getContentView(),
				R.id.et_1)))
			DialogUtils.showDialog(activity, activity.getResources().getString(
					R.string.hint), "请输入验证码");
		else
			PhoneCheckActivity.submitCaptcha(activity);
	}
}
