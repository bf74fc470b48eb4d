/*
 * Handles the password change response for action 1. It dismisses the progress dialog. On code "0"
 * it shows a success dialog wired to passwordDialogClickListener, stores the new password in
 * AppPrefs and logs out; on other codes it shows the server message, if there is one.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;

import org.json.JSONObject;

final class UpdatePasswordResponseListener implements DownloadCallback {
	final UpdatePasswordActivity activity;

	UpdatePasswordResponseListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	public void onResult(String paramString, int action) {
		// Responses with any other action are ignored and leave the progress dialog open.
		if (action == 1) {
			activity.progressDialog.dismiss();
			JSONObject localJSONObject = JsonUtils.parseObject(paramString);
			final String message = JsonUtils.getString(localJSONObject, "message");

			if (localJSONObject != null) {
				final String code = JsonUtils.getString(localJSONObject, "code");
				if ("0".equals(code)) {
					UpdatePasswordActivity activityPage = this.activity;
					String cat = activity.getResources().getString(R.string.hint);

					DialogUtils.showDialog(activityPage, cat, "修改密码成功", activity.passwordDialogClickListener);

					// The password is read from the field again here, so the field must still hold
					// the submitted text.
					AppPrefs.putString("password", this.activity.newPasswordEdit
							.getText().toString());
					LogoutHelper.logout();
				} else if (!TextUtils.isEmpty(message)) {
					DialogUtils.showDialog(activity,
							activity.getResources().getString(
									R.string.hint), message);
				}
			}
		}
	}

}
