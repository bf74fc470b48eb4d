/*
 * Dispatches home page downloads by response type: type 1 saves and applies startup data, type 2
 * opens the health list, type 3 handles a login result, and type 4 loads the area list. The
 * loading dialog is dismissed first for every response. Each branch needs the body to parse as a
 * JSON object, and each caches the "data" object through FileStore before the fragment acts on it.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class HomePageResponseHandler implements DownloadCallback {

	final HomePageFragment fragment;

	HomePageResponseHandler(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(String body, int responseType) {
		fragment.loadingDialog.dismiss();
		JSONObject responseJson = JsonUtils.parseObject(body);
		// Type 1 does not check code; any parsed response with a data object is saved as startup
		// data and applied.
		if (responseType == 1 && responseJson != null) {
			JSONObject dataJson = JsonUtils.getJsonObject(responseJson, "data");
			if (dataJson != null) {
				String formatText = "得到什么配置数据？？" + responseJson;
				FileStore.saveStartup(dataJson);
				fragment.applyHomeData(dataJson);
			}
		}
		// Type 2 success caches data under healthListFile and opens HealthActivity; failure shows
		// the "data" field, not "message".
		if (responseType == 2 && responseJson != null) {
			if ("0".equals(JsonUtils.getString(responseJson, "code"))) {
				JSONObject dataJson = JsonUtils.getJsonObject(responseJson, "data");
				if (dataJson != null) {
					String formatText = "健康顾问数据=" + dataJson.toString();
					FileStore.saveTmpJson(dataJson, fragment.healthListFile);
					Intent intent = new Intent(fragment.getActivity(), HealthActivity.class);
					fragment.startActivity(intent);
				}
			} else {
				String message = JsonUtils.getString(responseJson, "data");
				if (!TextUtils.isEmpty(message)) {
					DialogUtils.showDialog(fragment.getActivity(), fragment.getResources().getString(R.string.hint), message);
				}
			}
		}
		// Type 3 failures are ignored silently; success saves login info before handleLoginResult.
		if (responseType == 3 && responseJson != null
				&& "0".equals(JsonUtils.getString(responseJson, "code"))) {
			JSONObject dataJson = JsonUtils.getJsonObject(responseJson, "data");
			if (dataJson != null) {
				FileStore.saveLoginInfo(dataJson);
				fragment.handleLoginResult(dataJson);
			}
		}

		// When type 4 fails, the server's "message" text is shown in a hint dialog if it is not
		// empty.
		if (responseType == 4 && responseJson != null) {
			if ("0".equals(JsonUtils.getString(responseJson, "code"))) {
				JSONObject dataJson = JsonUtils.getJsonObject(responseJson, "data");
				if (dataJson != null) {
					// Cached under areasFile before loadAreas uses it.
					FileStore.saveTmpJson(dataJson, fragment.areasFile);
					fragment.loadAreas(dataJson);
				}
			} else {
				String error = JsonUtils.getString(responseJson, "message");
				if (!TextUtils.isEmpty(error)) {
					DialogUtils.showDialog(fragment.getActivity(), fragment.getResources().getString(R.string.hint), error);
				}
			}
		}
	}
}
