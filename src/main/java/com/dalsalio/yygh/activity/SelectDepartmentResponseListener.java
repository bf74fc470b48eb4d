/*
 * Handles the department list reply. On success it saves the data object to the file named by
 * departFileName, then either rebuilds the two-level picker from the first group or only refreshes
 * the parent list. An error code that comes with a message shows that message in a hint dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SelectDepartmentResponseListener implements DownloadCallback {

	SelectDepartmentResponseListener(SelectDepartmentActivity a) {
		activity = a;
	}

	@Override
	public void onResult(String result, int responseFlag) {
		// 所有的科室信息保存在本地化中，下次直接使用
		if (responseFlag == activity.requestPage) {
			JSONObject returnJson = JsonUtils.parseObject(result);
			if (returnJson != null) {
				String code = JsonUtils.getString(returnJson, "code");
				if ("0".equals(code)) {
					JSONObject contentJSon = JsonUtils.getJsonObject(
							returnJson, "data");
					if (contentJSon != null) {
						// 保存到本地文件中，下次直接使用
						FileStore.saveTmpJson(contentJSon,
								activity.departFileName);
						// 是否需要刷新
						if (activity.needReload) {
							JSONArray array = JsonUtils.getJsonArray(
									contentJSon, "departList");
							activity.parentAdapter
									.setTitle(activity.departFileName);
							activity.parentAdapter.setSelectedPosition(0);
							activity.parentAdapter.notifyDataSetChanged();

							JSONObject object = JsonUtils.getObjectAt(
									array, 0);
							activity.departArray = JsonUtils
									.getJsonArray(object, "depart");
							activity.childAdapter
									.setDepartments(activity.departArray);
							activity.childAdapter.notifyDataSetChanged();
							activity.needReload = false;
						} else {
							activity.parentAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// A code other than "0" with no message shows nothing.
					String message = JsonUtils.getString(returnJson,
							"message");
					if (!TextUtils.isEmpty(message)) {
						DialogUtils
								.showDialog(
										activity,
										activity.getResources().getString(
												R.string.hint), message);
					}
				}
			}
			// Dismissed for every reply with the matching flag, whether it parsed, succeeded or
			// failed.
			activity.loadingDialog.dismiss();
		}

	}

	final SelectDepartmentActivity activity;
}
