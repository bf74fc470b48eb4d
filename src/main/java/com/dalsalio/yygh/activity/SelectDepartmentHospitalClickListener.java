/*
 * Opens the hospital detail screen with request code 8 and passes the hospital ID and name saved
 * in AppPrefs; either extra is an empty string when nothing was stored.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class SelectDepartmentHospitalClickListener implements
		android.view.View.OnClickListener {
	final SelectDepartmentActivity activity;

	SelectDepartmentHospitalClickListener(SelectDepartmentActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, HospitalDetailActivity.class);
		intent.putExtra("hospitalId",
				AppPrefs.getString("hospitalId", ""));
		intent.putExtra("hospitalName",
				AppPrefs.getString("hospitalName", ""));
		activity.startActivityForResult(intent, 8);
	}

}
