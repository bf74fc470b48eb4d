/*
 * Submit handler for the new number. An empty code field shows a hint dialog; otherwise
 * submitNewPhone is called. A whitespace-only code passes, since TextUtils.isEmpty tests only
 * length.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;

final class PhoneModify2VerifyClickListener implements android.view.View.OnClickListener {

	PhoneModify2VerifyClickListener(PhoneModify2Activity phonemodify2activity) {
		activity = phonemodify2activity;
	}

	final PhoneModify2Activity activity;

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.codeInput.getText().toString()))
			DialogUtils.showDialog(activity, activity.getResources().getString(
					R.string.hint), "请输入验证码");
		else
			PhoneModify2Activity.submitNewPhone(activity);
	}
}
