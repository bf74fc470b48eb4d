package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;

/**
 * Opens the next screen according to the result's type. "0" leads to SelectDepartmentActivity, "1"
 * to SelectDoctorActivity and "2" to DoctorSchemeAndMemo. A null tag, null type or any other type
 * does nothing.
 */
final class SearchResultItemClick implements AdapterView.OnItemClickListener {
    final SearchDepAndDocActivity activity;

    SearchResultItemClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorInfo report = (DoctorInfo) view.getTag();
        if (report != null) {
            if (report.getType() != null) {
                if ("0".equals(report.getType())) {
                    // When pwd is "1", the hospital goes back to the caller as "name" and "id"
                    // extras with RESULT_OK. Department selection is not opened.
                    if (this.activity.pwd == null || !this.activity.pwd.equals("1")) {
                        MobclickAgent.onEvent(this.activity, "SearchDepAndDocToSelectDepartment");
                        Intent intent = new Intent(this.activity, SelectDepartmentActivity.class);
                        // The hospital is handed on through AppPrefs, not intent extras, so the
                        // next screen reads it from preferences.
                        AppPrefs.putString("hospitalName", report.getHospitalName());
                        AppPrefs.putString("hospitalId", report.getHospitalId());
                        // Request codes 2, 3 and 15 tell apart which screen returned a result.
                        this.activity.startActivityForResult(intent, 2);
                    } else {
                        Intent i = new Intent();
                        i.putExtra("name", report.getHospitalName());
                        i.putExtra("id", report.getHospitalId());
                        this.activity.setResult(Activity.RESULT_OK, i);
                        this.activity.finish();
                    }

                } else if("1".equals(report.getType()))
                {
                    AppPrefs.putString("hospitalName", report.getHospitalName());
                    AppPrefs.putString("hospitalId", report.getHospitalId());
                    AppPrefs.putString("departName", report.getDeptName());
                    AppPrefs.putString("deptHisCode", report.getDeptHisCode());
                    MobclickAgent.onEvent(this.activity, "SearchDepAndDocToSelectDoctor");
                    Intent intent = new Intent();
                    intent.setClass(this.activity, SelectDoctorActivity.class);
                    this.activity.startActivityForResult(intent, 3);
                }
                 else if ("2".equals(report.getType())) {
                    MobclickAgent.onEvent(this.activity, "SearchDepAndDocToDoctorSchemeAndMemo");
                    Intent intent = new Intent(this.activity, DoctorSchemeAndMemo.class);
                    // Taken from this result, so the extra holds the clicked doctor's hospital.
                    String hospitalId = report.getHospitalId();
                    intent.putExtra("hospitalId", hospitalId);
                    intent.putExtra("docName", report.getDocName());
                    intent.putExtra("docId", report.getDocId());
                    AppPrefs.putString("departName", report.getDeptName());
                    AppPrefs.putString("deptHisCode", report.getDeptHisCode());
                    AppPrefs.putString("hospitalName", report.getHospitalName());
                    AppPrefs.putString("hospitalId", report.getHospitalId());
                    AppPrefs.putString("doctorName", report.getDocName());
                    AppPrefs.putString("docHisId", report.getDocId());
                    intent.putExtra("hisDepartmentId", report.getDeptHisCode());
                    intent.putExtra("pltHosId", report.getPltHosId());
                    intent.putExtra("pltDocId", report.getPltDocId());
                    this.activity.startActivityForResult(intent, 15);
                }

            }
        }
    }
}
