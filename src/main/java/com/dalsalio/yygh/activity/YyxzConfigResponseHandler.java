/*
 * Handles the YYXZActivity startup configuration reply for id 1. It closes the loading dialog and,
 * when the reply parses and has a data object, saves that object through FileStore and passes it
 * to showLeaflets.
 */
package com.dalsalio.yygh.activity;

import org.json.JSONObject;

import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.data.FileStore;

final class YyxzConfigResponseHandler implements DownloadCallback {
	YyxzConfigResponseHandler(final YYXZActivity activity) {
		this.activity = activity;
	}

	final YYXZActivity activity;

	@Override
	public final void onResult(String json, int id) {
		JSONObject start = JsonUtils.parseObject(json);
		if (id == 1) {
			// The dialog is closed before the parse result is checked, so an unparseable reply
			// still closes it.
			activity.loadingDialog.dismiss();
			if (start != null) {
				JSONObject data = JsonUtils.getJsonObject(start, "data");
				if (data != null) {
					String content = "得到什么配置数据？？" + start;
					FileStore.saveStartup(data);
					activity.showLeaflets(data);
				}
			}
		}
	}
}
