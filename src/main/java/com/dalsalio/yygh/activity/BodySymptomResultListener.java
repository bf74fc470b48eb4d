/*
 * Turns the reply to a BodySymptomActivity download into the next step: code "0" leads on to
 * ComplicatingSymptom, and any other code shows the server's message as a toast.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

/**
 * Answer to QuerySymptomMapList: the map of the chosen symptom is saved where ComplicatingSymptom
 * reads it, then that screen is opened.
 */
final class BodySymptomResultListener implements DownloadCallback {
	final BodySymptomActivity activity;

	BodySymptomResultListener(BodySymptomActivity bodySymptomActivity) {
		this.activity = bodySymptomActivity;
	}

	public final void onResult(String result, int requestId) {
		JSONObject jsonObject = JsonUtils.parseObject(result);

		// Replies with another request id, or that fail to parse, change nothing; only the
		// progress dialog is closed.
		if ((requestId == this.activity.requestType) && (jsonObject != null)) {
			if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
				JSONObject jsonData = JsonUtils.getJsonObject(jsonObject, "data");
				AppPrefs.putString("symptomId", this.activity.selectedSymptom);
				// The file name joins symptom and map name, so each symptom keeps its own file.
				FileStore.saveTmpJson(jsonData, this.activity.selectedSymptom + this.activity.symptomMapFileName);
				Intent intent = new Intent(this.activity, ComplicatingSymptom.class);
				this.activity.startActivity(intent);
			} else {
				String message = JsonUtils.getString(jsonObject, "message");
				if (!TextUtils.isEmpty(message)) {
					this.activity.showToast(message);
				}
			}
		}

		this.activity.progressHelper.dismiss();
	}
}
