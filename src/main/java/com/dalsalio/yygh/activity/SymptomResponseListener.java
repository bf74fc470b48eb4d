/*
 * Handles the suggested-department reply for ComplicatingSymptom. A reply whose request id doesn't
 * match the activity's requestMode is ignored, but the progress dialog is dismissed in every case.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SymptomResponseListener implements DownloadCallback {
	final ComplicatingSymptom activity;

	SymptomResponseListener(ComplicatingSymptom complicatingSymptom) {
		this.activity = complicatingSymptom;
	}

	public final void onResult(String result, int requestId) {
		JSONObject jsonObject = JsonUtils.parseObject(result);

		if ((requestId == this.activity.requestMode) && (jsonObject != null)) {
			if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
				JSONObject jsonData = JsonUtils.getJsonObject(jsonObject, "data");

				JSONArray deptList = JsonUtils.getJsonArray(jsonData, "deptList");

				// Only a non-empty deptList opens SuggestDepartmentActivity, with request code 25.
				// The whole data object is written to suggestDepartmentsFilePath first.
				if ((deptList != null) && (deptList.length() > 0)) {
					FileStore.saveTmpJson(jsonData, this.activity.suggestDepartmentsFilePath);
					Intent intent = new Intent(this.activity, SuggestDepartmentActivity.class);
					this.activity.startActivityForResult(intent, 25);
				}

			} else {
				String message = JsonUtils.getString(jsonObject, "message");
				// A failure reply with no message shows nothing.
				if (!TextUtils.isEmpty(message)) {
					this.activity.showToast(message);
				}
			}

		}

		this.activity.progressHelper.dismiss();
	}
}
