/*
 * Handles the result of the doctor list download. It first ends the refresh and dismisses the
 * loading dialog for every result. Then, for a response to the activity's own requestCode, it
 * shows the doctors when code is "0", and otherwise shows the server message in a hint dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

// 请求完成之后结果
final class SpecialColumnDoctorResponseListener implements DownloadCallback {
	final SpecialColumnDoctorActivity activity;

	SpecialColumnDoctorResponseListener(
			SpecialColumnDoctorActivity SpecialColumnDoctorActivityPage) {
		this.activity = SpecialColumnDoctorActivityPage;
	}

	@Override
	public void onResult(String param, int action) {
		SpecialColumnDoctorActivity.finishRefresh(this.activity);

		activity.loadingDialog.dismiss();
		// Results for any other action are dropped after the cleanup above.
		if (action == this.activity.requestCode) {
			JSONObject localJSONObject = JsonUtils.parseObject(param);
			if (localJSONObject != null) {
				String Log = "栏目医生=" + localJSONObject.toString();
				final String str2 = JsonUtils.getString(
						localJSONObject, "code");
				if ("0".equals(str2)) {
					SpecialColumnDoctorActivity
							.showDoctors(activity, localJSONObject);
				} else {
					final String str3 = JsonUtils.getString(
							localJSONObject, "message");
					// A failure with an empty message shows no dialog.
					if (!TextUtils.isEmpty(str3)) {
						String cat = activity.getResources().getString(
								R.string.hint);
						DialogUtils.showDialog(activity, cat, str3);
					}
				}
			}
		}
	}
}
