/*
 * Fills the recommendation list from a request code 1 reply; other codes are ignored. Each entry
 * of data.appList becomes a map whose keys are title, intro and img, read from appName, appDesc
 * and appIcon. The list is then handed to a new ColumnAdapter.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.ColumnAdapter;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

final class RecommendResponseListener implements DownloadCallback {
	
	RecommendResponseListener(RecommendActivity activity) {
		this.activity = activity;
	}
	
	final RecommendActivity activity;
	
	@Override
	public final void onResult(String s, int i) {
		String logLine = "===========" + s;
		
		if (i == 1) {
			// Dismissed before parsing, so even an unparsable reply clears the indicator.
			activity.progressHelper.dismiss();
			JSONObject jsonobject = JsonUtils.parseObject(s);
			// Success lists the apps, a row each. On failure the text comes from the data field,
			// not message, and an empty one shows nothing.
			if (jsonobject != null && "0".equals(JsonUtils.getString(jsonobject, "code"))) {
				JSONArray apps = JsonUtils.getJsonArray(JsonUtils.getJsonObject(jsonobject, "data"), "appList");
				ArrayList list = new ArrayList();
				// A missing appList leaves the list empty, so the view still gets a fresh, empty
				// adapter.
				for (int n = 0; apps != null && n < apps.length(); n++) {
					JSONObject app = JsonUtils.getObjectAt(apps, n);
					HashMap map = new HashMap();
					map.put("title", JsonUtils.getString(app, "appName"));
					map.put("intro", JsonUtils.getString(app, "appDesc"));
					map.put("img", JsonUtils.getString(app, "appIcon"));
					list.add(map);
				}
				activity.recommendListView.setAdapter(new ColumnAdapter(list));
			}
			if (jsonobject != null && !"0".equals(JsonUtils.getString(jsonobject, "code"))) {
				String string = JsonUtils.getString(jsonobject, "data");
				if (!TextUtils.isEmpty(string))
					DialogUtils.showDialog(activity, activity.getString(
							R.string.hint), string);
			}
		}
	}
}
