/*
 * Handles PhoneModify2Activity's replies by request code: 1 for the captcha request, 2 for
 * submitting the new number. Captcha replies show a fixed success or failure hint. Submit replies
 * show the server message, and only a success attaches activity.dialogListener to the dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class PhoneModify2ResponseListener implements DownloadCallback {

	PhoneModify2ResponseListener(PhoneModify2Activity phonemodify2activity) {
		activity = phonemodify2activity;
	}

	final PhoneModify2Activity activity;

	@Override
	public final void onResult(String str, int i) {
		JSONObject jo = JsonUtils.parseObject(str);
		if (i == 1) {
			if (jo != null)
				if ("0".equals(JsonUtils.getString(jo, "code")))
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), "获取验证码成功，请注意查收短信");
				else
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), "获取验证码失败，请稍后再试");
		} else if (i == 2 && jo != null) {
			String msg = JsonUtils.getString(jo, "message");
			// An empty message shows no dialog even on success, so dialogListener never runs in
			// that case.
			if (!TextUtils.isEmpty(msg))
				if ("0".equals(JsonUtils.getString(jo, "code")))
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), msg, activity.dialogListener);
				else
					DialogUtils.showDialog(activity, activity.getResources().getString(
							R.string.hint), msg);
		}
		activity.progressHelper.dismiss();
	}
}
