/*
 * Handles taps on child rows of the symptom list. With more than one group, group 0 lists
 * departments: a tap stores the department in AppPrefs and opens SelectDoctorActivity. Group 1
 * lists symptoms whose checkbox toggles. With a single group, every row is a symptom toggle.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DepartmentItem;
import com.dalsalio.yygh.view.ExpandableClickListener;

import java.util.List;

final class SymptomClickListener extends ExpandableClickListener {
	final ComplicatingSymptom activity;

	SymptomClickListener(ComplicatingSymptom complicatingSymptom) {
		super();
		this.activity = complicatingSymptom;
	}

	public final void onChildClick(View view, int groupPosition, int childPosition) {
		if (this.activity.groupItems.size() > 1) {
			if (groupPosition != 0) {
				if (groupPosition == 1) {
					CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_check);
					// setChecked also fires SymptomCheckListener, which applies the same put or
					// delete, so checkedStates and the background agree either way.
					if (this.activity.checkedStates.get(childPosition)) {
						checkBox.setChecked(false);
						this.activity.checkedStates.delete(childPosition);
						checkBox.setBackgroundResource(R.drawable.ic_login_check);
					} else {
						this.activity.checkedStates.put(childPosition, true);
						checkBox.setChecked(true);
						checkBox.setBackgroundResource(R.drawable.ic_login_check_select);
					}
				}
			} else {
				DepartmentItem department = (DepartmentItem) ((List) this.activity.groupItems.get(groupPosition)).get(childPosition);
				if (department != null) {
					// hospitalId, departName and deptHisCode are written to AppPrefs before
					// SelectDoctorActivity opens with request code 3.
					AppPrefs.putString("hospitalId", department.getHospitalId());
					AppPrefs.putString("departName", department.getDepartName());
					AppPrefs.putString("deptHisCode", department.getDeptHisCode());
					Intent intent = new Intent();
					intent.setClass(this.activity, SelectDoctorActivity.class);
					this.activity.startActivityForResult(intent, 3);
				}
			}
		}else{
			// A single group holds only symptoms, so the tap toggles the checkbox just as in group
			// 1 above.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_check);
			if (this.activity.checkedStates.get(childPosition)) {
				checkBox.setChecked(false);
				this.activity.checkedStates.delete(childPosition);
				checkBox.setBackgroundResource(R.drawable.ic_login_check);
			} else {
				this.activity.checkedStates.put(childPosition, true);
				checkBox.setChecked(true);
				checkBox.setBackgroundResource(R.drawable.ic_login_check_select);
			}
			
		}

	}
}
