/*
 * Drives the two-level department picker: tapping a group in the parent list reads the saved
 * department file again, marks that group selected, and loads its depart array into the child list
 * and activity.departArray.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SelectDepartmentListClickListener implements
		AdapterView.OnItemClickListener {
	final SelectDepartmentActivity activity;

	SelectDepartmentListClickListener(SelectDepartmentActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 得到本地化文件中所有的科室信息
		JSONArray array = JsonUtils.getJsonArray(
				FileStore.readTmpJson(activity.departFileName),
				"departList");
		// 布局为二级联动的形式
		if (array != null && array.length() > 0) {
			// Nothing changes if the file holds no departList; the data comes from the file that
			// SelectDepartmentResponseListener saves under departFileName.
			activity.parentAdapter.setTitle(activity.departFileName);
			activity.parentAdapter.setSelectedPosition(position);
			activity.parentAdapter.notifyDataSetChanged();

			JSONObject object = JsonUtils.getObjectAt(array,
					position);
			// Also kept on the activity so that SelectDepartmentItemClickListener can map child
			// positions back to JSON rows.
			activity.departArray = JsonUtils.getJsonArray(
					object, "depart");
			activity.childAdapter.setDepartments(activity.departArray);
			activity.childAdapter.notifyDataSetChanged();
		}
	}
}
