/*
 * Handles the server replies for the login check screen: tag 1 is the reply to sending a
 * verification code, and tag 2 is the reply to verifying it. A code of "0" means success;
 * otherwise the server's "message" text is shown in a hint dialog. The activity's progress dialog
 * is dismissed after every reply, including unparseable ones and unknown tags.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

// 获取验证码响应
final class CaptchaResponseListener implements DownloadCallback {
	final CheckLoginActivity activity;

	CaptchaResponseListener(CheckLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String response, int tag) {
		if (tag == 1) {
			
			// 验证码
			JSONObject json = JsonUtils.parseObject(response);
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				// On success the notice text is fixed here; the server message is only shown on
				// failure.
				if ("0".equals(code)) {
					DialogUtils.showDialog(activity, activity.getResources().getString(
		    				R.string.hint), "验证码将发送到您的手机上，请注意查收!");
				} else {
					String message = JsonUtils.getString(json, "message");
					DialogUtils.showDialog(activity, activity.getResources().getString(
		    				R.string.hint), message);
				}
			}
		} else if (tag == 2) {
			
			// 验证验证码
			JSONObject json = JsonUtils.parseObject(response);
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				// Verification success closes the check screen without showing any dialog.
				if ("0".equals(code)) {
					
					//通过验证
					activity.finish();
				} else {
					String message = JsonUtils.getString(json, "message");
					DialogUtils.showDialog(activity, activity.getResources().getString(
		    				R.string.hint), message);
				}
			}
		}

		activity.progressHelper.dismiss();
	}

}
