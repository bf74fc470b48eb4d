/*
 * Handles a tap on a row of the special column doctor list. It reads the DoctorInfo stored as the
 * row view's tag and records an analytics event. It then writes the doctor's hospital, department
 * and doctor identifiers into AppPrefs, passes several of them as intent extras, and opens
 * DoctorSchemeAndMemo for a result with request code 15.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;

// 专科门诊医生.
final class SpecialColumnDoctorItemClickListener implements
		AdapterView.OnItemClickListener {
	final SpecialColumnDoctorActivity activity;

	SpecialColumnDoctorItemClickListener(
			SpecialColumnDoctorActivity SpecialColumnDoctorActivityPage) {
		this.activity = SpecialColumnDoctorActivityPage;
	}

	public final void onItemClick(AdapterView adapterView, View paramView,
			int paramInt, long paramLong) {
		DoctorInfo doctorInfo = (DoctorInfo) paramView.getTag();
		// Rows without a DoctorInfo tag are ignored, so nothing is logged or stored for them.
		if (doctorInfo == null) {
			return;
		}
		
		MobclickAgent.onEvent(activity, "MyColumnToDoctorSchemeAndMemo");
		Intent intent = new Intent(this.activity, DoctorSchemeAndMemo.class);
		AppPrefs.putString("hospitalId", doctorInfo.getHospitalId());
		AppPrefs.putString("hospitalName", doctorInfo.getHospitalName());
		AppPrefs.putString("departName", doctorInfo.getDepartName());
		AppPrefs.putString("deptHisCode", doctorInfo.getDeptHisCode());
		AppPrefs.putString("docHisId", doctorInfo.getDocHisId());
		// resNumber is reset to null so that a value from an earlier selection does not carry over
		// to this doctor.
		AppPrefs.putString("resNumber", null);
		intent.putExtra("hospitalId", doctorInfo.getHospitalId());
		intent.putExtra("hisDepartmentId", doctorInfo.getDeptHisCode());
		intent.putExtra("pltHosId", doctorInfo.getPltHosId());
		intent.putExtra("pltDocId", doctorInfo.getPltDocId());
		AppPrefs.putString("doctorName", doctorInfo.getDoctorName());
		intent.putExtra("docId", doctorInfo.getDocHisId());
		intent.putExtra("docName", doctorInfo.getDoctorName());
		this.activity.startActivityForResult(intent, 15);
	}
}
