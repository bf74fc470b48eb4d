/*
 * Submits a password change. It reads the three fields and goes on only if validatePassword
 * accepts them and the current and new passwords are non-empty. It then builds a JSON body with
 * oldPassword and newPassword, shows the progress dialog and sends an UpdatePassword request to
 * patientService. The result is delivered to passwordResponseCallback as action 1.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdatePasswordSubmitListener implements View.OnClickListener {
	final UpdatePasswordActivity activity;

	UpdatePasswordSubmitListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String currentString = activity.currentPasswordEdit
				.getText().toString();
		String newString = activity.newPasswordEdit.getText()
				.toString();
		String confirmString = activity.confirmPasswordEdit
				.getText().toString();
		if (UpdatePasswordActivity.validatePassword(this.activity, currentString,
				newString, confirmString)
				&& !TextUtils.isEmpty(currentString)
				&& !TextUtils.isEmpty(newString)
				&& !TextUtils.isEmpty(newString)) {
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("oldPassword", currentString);
				localJSONObject.put("newPassword", newString);

				activity.progressDialog.show(this.activity, "正在提交中...",
						activity.passwordProgressListener);
				// Action 1 is the value that UpdatePasswordResponseListener checks before it
				// handles the result.
				activity.requestClient.startDownload("patientService",
						"UpdatePassword",
						localJSONObject.toString(), "PC2",
						activity.passwordResponseCallback, 1);
			} catch (JSONException e) {
				String strError = "修改密码出错" + e.getMessage();
			}
		}
	}

}
