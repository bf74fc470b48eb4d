package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class RecommendResponseListener implements DownloadCallback {
	
	RecommendResponseListener(RecommendActivity activity) {
		this.activity = activity;
	}
	
	final RecommendActivity activity;
	
	@Override
	public final void onResult(String s, int i) {
		String logLine = "===========" + s;
		
		if (i == 1) {
			activity.progressHelper.dismiss();
			JSONObject jsonobject = JsonUtils.parseObject(s);
			// Success shows no dialog. On failure the text comes from the data field, not message,
			// and an empty one shows nothing.
			if (jsonobject != null && !"0".equals(JsonUtils.getString(jsonobject, "code"))) {
				String string = JsonUtils.getString(jsonobject, "data");
				if (!TextUtils.isEmpty(string))
					DialogUtils.showDialog(activity, activity.getString(
							R.string.hint), string);
			}
		}
	}
}
