/*
 * Handles hospital detail downloads. Type 1 caches the data object under the hospital id and shows
 * its hosInfo, while types 2 and 3 reload the hospital info on code "0" and show any server
 * message. The loading dialog is dismissed after every response type.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.data.FileStore;

import org.json.JSONObject;

final class HospitalDetailResponseHandler implements DownloadCallback {

	final HospitalDetailActivity activity;

	HospitalDetailResponseHandler(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String body, int responseType) {
		String formatText = "医院详情=" + body;
		JSONObject responseJson = JsonUtils.parseObject(body);
		if (responseType == 1) {
			// The hospital id is the cache key, so with no id, type 1 neither caches nor shows
			// anything.
			if (!TextUtils.isEmpty(activity.hospitalId) && responseJson != null
					&& "0".equals(JsonUtils.getString(responseJson, "code"))) {
				JSONObject dataJson = JsonUtils.getJsonObject(responseJson, "data");
				if (dataJson != null) {
					FileStore.saveTmpJson(dataJson, activity.hospitalId);
					JSONObject hosInfoJson = JsonUtils.getJsonObject(dataJson, "hosInfo");
					activity.showHospitalInfo(hosInfoJson);
				}
			}
		} else if (responseType == 2) {
			String code = JsonUtils.getString(responseJson, "code");
			// On success the hospital info is reloaded and a non-empty message is still shown, so
			// the same dialog reports both success and failure text.
			if (code.equals("0")) {
				activity.loadHospitalInfo();
			}
			String message = JsonUtils.getString(responseJson, "message");
			if (!TextUtils.isEmpty(message)) {
				DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
			}
		} else if (responseType == 3) {
			String code = JsonUtils.getString(responseJson, "code");
			if (code.equals("0")) {
				activity.loadHospitalInfo();
			}
			String message = JsonUtils.getString(responseJson, "message");
			if (!TextUtils.isEmpty(message)) {
				DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
			}
		}
		activity.loadingDialog.dismiss();
	}

}
