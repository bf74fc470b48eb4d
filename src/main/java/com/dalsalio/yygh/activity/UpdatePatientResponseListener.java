/*
 * Handles the two patient update responses. For action 1 with code "0", it copies the edited
 * fields and the medical card type index into AppPrefs and shows the server message with
 * confirmListener; for other codes it shows the server message, if there is one. For action 2 it
 * shows a fixed notice that the verification code was sent or could not be sent. The progress
 * dialog is dismissed after every result, whatever the action.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class UpdatePatientResponseListener implements DownloadCallback {
	final UpdatePatientActivity activity;

	UpdatePatientResponseListener(UpdatePatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String paramString, int action) {
		JSONObject localJSONObject = JsonUtils.parseObject(paramString);
		if (action == 1) {
			if (localJSONObject != null) {
				String code = JsonUtils.getString(localJSONObject,
						"code");
				if ("0".equals(code)) {
					// The card type index is looked up from the displayed card type text and
					// stored as its decimal string, so 2 is stored as "2".
					long maritalIndex = UpdatePatientActivity.getMediCardTypeIndex(this.activity,
							this.activity.medicardTypeView.getText().toString());
					String medicardNumber = activity.medicardNumberEdit
							.getText().toString();
					String email = this.activity.emailEdit.getText().toString();
					String addressString = activity.addressEdit.getText()
							.toString();
					String phoneString = activity.phoneView.getText().toString();
					
					String username = activity.usernameView.getText().toString();
					AppPrefs.putString("userEmail", email);
					AppPrefs.putString("userAddress", addressString);
					AppPrefs.putString("mediCard",medicardNumber);
					AppPrefs.putString("mediCardType", maritalIndex+"");
					AppPrefs.putString("phoneNumber", phoneString);
					AppPrefs.putString("username", username);
					String msgInfo = this.activity.getResources().getString(R.string.hint);
					String str = JsonUtils.getString(localJSONObject, "message");
					// When the success message is empty, no dialog appears and confirmListener is
					// not invoked.
					if (!TextUtils.isEmpty(str)) {
						DialogUtils.showDialog(this.activity, msgInfo, str, activity.confirmListener);
					}
				} else {
					String msgInfo = JsonUtils.getString(localJSONObject, "message");
					if (!TextUtils.isEmpty(msgInfo)) {
						DialogUtils.showDialog(this.activity, this.activity.getResources()
								.getString(R.string.hint), msgInfo);
					}
				}
			}
		} else if ((action == 2) && (localJSONObject != null)) {
			// For action 2 an unparsable response shows nothing, while any parsed code other than
			// "0" reports failure.
			if ("0".equals(JsonUtils.getString(localJSONObject,
					"code"))) {
				DialogUtils.showDialog(this.activity, this.activity
						.getResources().getString(R.string.hint), "验证码发送成功，请注意查收短信");
			} else {
				DialogUtils.showDialog(this.activity, this.activity
						.getResources().getString(R.string.hint), "验证码发送失败，请稍后再试");
			}
		}
		// Dismissing at the end covers both actions and unparsable responses.
		activity.progressDialog.dismiss();
	}
}
