/*
 * Handles PhoneModifyActivity's replies by request code: 1 for requesting a captcha, 2 for
 * verifying it. Failures of either show the server's message in a hint dialog. A successful
 * verification opens PhoneModify2Activity and finishes this screen, so Back does not return here.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class PhoneModifyResponseListener implements DownloadCallback {

	PhoneModifyResponseListener(PhoneModifyActivity phonemodifyactivity) {
		activity = phonemodifyactivity;
	}

	final PhoneModifyActivity activity;

	@Override
	public final void onResult(String str, int i) {
		JSONObject result = JsonUtils.parseObject(str);
		if (i == 1) {
			if (result != null) {
				if ("0".equals(JsonUtils.getString(result, "code")))
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), "获取验证码成功，请注意查收短信");
				else
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), JsonUtils.getString(result,
							"message"));
			}
		} else if (i == 2 && result != null) {
			if ("0".equals(JsonUtils.getString(result, "code"))) {
				activity.startActivity(new Intent(activity,
						PhoneModify2Activity.class));
				activity.finish();
			} else
				DialogUtils.showDialog(activity, activity.getResources().getString(
						R.string.hint), JsonUtils.getString(result, "message"));
		}
		// Reached for every outcome, including an unparsed reply or another request code.
		activity.progressHelper.dismiss();
	}
}
