/*
 * Verify button handler. An empty code field shows a hint dialog; otherwise
 * PhoneModifyActivity.verifyCaptcha sends the code. Whitespace-only input counts as non-empty,
 * since TextUtils.isEmpty tests only length.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;

final class PhoneModifyVerifyClickListener implements android.view.View.OnClickListener {

	PhoneModifyVerifyClickListener(PhoneModifyActivity phonemodifyactivity) {
		activity = phonemodifyactivity;
	}

	final PhoneModifyActivity activity;

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.codeInput.getText().toString()))
			DialogUtils.showDialog(activity, activity.getResources().getString(
					R.string.hint), "请输入验证码");
		else
			PhoneModifyActivity.verifyCaptcha(activity);
	}
}
