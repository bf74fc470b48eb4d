/*
 * Handles a tap on a department search result. It records the typed keyword in a comma-separated
 * history stored in AppPrefs under searchDepartText and mirrored in activity.historyItems. It then
 * saves the chosen department's name and code and opens SelectDoctorActivity with request code 3.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DepartmentItem;

/**
 * 科室搜索提示点击 监听事件
 */
final class SearchDepartResultClickListener implements AdapterView.OnItemClickListener {

	final SearchDepartActivity activity;

	SearchDepartResultClickListener(SearchDepartActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 记录科室信息并保存科室名称用来搜索历史排序
		String key = activity.searchInput.getText().toString().trim();
		// The keyword is read on the line above because this line empties the input.
		activity.searchInput.setText(null);
		DepartmentItem clickedDept = (DepartmentItem) activity.resultAdapter.getItems()
				.get(position);
		activity.selectedDeptName = clickedDept.getName();
		activity.selectedHisCode = clickedDept.getHisCode();

		if (!TextUtils.isEmpty(key)) {
			boolean appendToFile = true;
			String text = AppPrefs.getString("searchDepartText",
					null);
			if (!TextUtils.isEmpty(text)) {
				// Each comma-separated entry is matched exactly. A repeated keyword moves to the
				// front of historyItems and the stored string is left unchanged; for example,
				// stored "heart,skin" with key "skin" keeps that text and puts skin first in the
				// list.
				String[] collection = text.split(",");
				if (collection != null && collection.length > 0) {
					for (String item : collection) {
						if (item.equals(key)) {
							// 已经记录该搜索关键字
							activity.historyItems.remove(key);
							activity.historyItems.add(0, key);

							appendToFile = false;
							break;
						}
					}
				}
			}
			if (appendToFile) {
				// 添加关键字到空间文件
				if (text != null) {
					StringBuilder sb = new StringBuilder(text);
					sb.append(",").append(key);
					AppPrefs.putString("searchDepartText",
							sb.toString());
				} else {
					AppPrefs.putString("searchDepartText", key);
				}
				activity.historyItems.add(0, key);
			}
		}

		// The keyword is still recorded when the department lacks a name or code; only navigation
		// is skipped.
		if (TextUtils.isEmpty(activity.selectedDeptName)||TextUtils.isEmpty(activity.selectedHisCode)) {
			return;
		}
		//umeng自定义事件
		MobclickAgent.onEvent(activity, "SearchDepartToSelectDoctor");
		// 点击后直接跳转调到选择医生Activity
		Intent intent = new Intent(activity, SelectDoctorActivity.class);
		// The name and code go to AppPrefs, not the intent, under the same departName and
		// deptHisCode keys that SelectDepartmentItemClickListener writes.
		AppPrefs.putString("departName", activity.selectedDeptName);
		AppPrefs.putString("deptHisCode", activity.selectedHisCode);
		activity.startActivityForResult(intent, 3);
	}

}
