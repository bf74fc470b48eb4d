/*
 * Handles a tap on a suggested department. It takes the JSON object at the same position in the
 * array given to the constructor and stores its hosId, deptName and deptId in AppPrefs as
 * hospitalId, departName and deptHisCode. It then opens SelectDoctorActivity for result code 3.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SuggestDepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final SuggestDepartmentActivity activity;
	/**
	 * The array's order must match the list rows, because the tapped position indexes it directly.
	 */
	private final JSONArray items;

	SuggestDepartmentItemClickListener(
			SuggestDepartmentActivity activity, JSONArray items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		JSONObject localJSONObject = JsonUtils.getObjectAt(
				this.items, position);
		// A position with no object at that index does nothing.
		if (localJSONObject != null) {
			String deptId = JsonUtils
					.getString(localJSONObject, "deptId");
			String DepartName = JsonUtils
					.getString(localJSONObject, "deptName");
			AppPrefs.putString("hospitalId",
					JsonUtils.getString(localJSONObject, "hosId"));
			AppPrefs.putString("departName",
					DepartName);
			AppPrefs.putString("deptHisCode", deptId);
			Intent intent = new Intent();
			intent.setClass(activity,
					SelectDoctorActivity.class);
			activity.startActivityForResult(intent, 3);
		}
	}
}
