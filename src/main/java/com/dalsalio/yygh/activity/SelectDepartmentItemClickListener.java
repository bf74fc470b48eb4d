/*
 * Opens SelectDoctorActivity with request code 3 for a tapped department in the child list. It
 * takes deptName and deptId from the object at the same position in activity.departArray and saves
 * them in AppPrefs as departName and deptHisCode.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class SelectDepartmentItemClickListener implements
		AdapterView.OnItemClickListener {

	final SelectDepartmentActivity activity;

	SelectDepartmentItemClickListener(SelectDepartmentActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored until departArray has been filled by a parent-list click or by the load
		// reply, and rows whose JSON object is null are ignored too.
		if (activity.departArray != null) {
			JSONObject obj = JsonUtils.getObjectAt(
					activity.departArray, position);
			if (obj != null) {
				// 直接进入到选择医生Activity
				//umeng自定义事件
				MobclickAgent.onEvent(activity, "SelectDepartmentToSelectDoctor");
				Intent intent = new Intent(activity, SelectDoctorActivity.class);
				String deptName = JsonUtils.getString(obj, "deptName");
				String deptId = JsonUtils.getString(obj, "deptId");
				String gbDeptCode = JsonUtils.getString(obj, "gbDeptCode");
				String schemeFlag = JsonUtils.getString(obj, "schemeFlag");
				String department = "选择科室传递=" + deptName + " " + deptId;
				AppPrefs.putString("departName", deptName);
				AppPrefs.putString("deptHisCode", deptId);
				activity.startActivityForResult(intent, 3);
			}
		}
	}

}
