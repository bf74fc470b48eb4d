/*
 * Handles phone check replies, told apart by request code i: 1 for requesting a captcha, 2 for
 * verifying it. A successful captcha reply stores the returned cid on the activity, which the
 * submit check requires. A successful verification opens ResetPSWActivity with that cid and
 * finishes this screen.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class PhoneCheckResponseListener implements DownloadCallback {

	PhoneCheckResponseListener(PhoneCheckActivity phonecheckactivity1) {
		activity = phonecheckactivity1;
	}

	final PhoneCheckActivity activity;

	@Override
	public final void onResult(String str, int i) {
		JSONObject result = JsonUtils.parseObject(str);
		// In this branch a reply that fails to parse shows no dialog; a code other than "0" shows
		// the failure hint.
		if (1 == i) {
			if (result != null)
				if ("0".equals(JsonUtils.getString(result, "code"))) {
					JSONObject data = JsonUtils.getJsonObject(result, "data");
					if (data != null) {
						String cid = JsonUtils.getString(data, "cid");
						// An empty cid keeps whatever cid the activity already had, and the
						// success dialog still shows.
						if (!TextUtils.isEmpty(cid))
							activity.cid = cid;
						DialogUtils.showDialog(activity, activity.getResources()
								.getString(R.string.hint), "获取验证码成功，请注意查收短信");
					}
				} else {
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), "获取验证码失败，请稍后再试");
				}
		} else if (i == 2 && result != null) {
			if ("0".equals(JsonUtils.getString(result, "code"))) {
				Intent intent = new Intent(activity, ResetPSWActivity.class);
				intent.putExtra("cid", activity.cid);
				intent.putExtra("activity", 0x23);
				activity.startActivity(intent);
				activity.finish();
			} else {
				DialogUtils.showDialog(activity, activity.getResources().getString(
						R.string.hint), "验证码校验失败");
			}
		}
		// Runs after every branch, including unparsed replies and other request codes.
		activity.progressHelper.dismiss();
	}
}
