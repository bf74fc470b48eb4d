/*
 * Opens the next screen for a tapped search result, using the DoctorInfo stored in the row's tag
 * and the type set by SearchDepAndDocNetCallback. Type "0" opens SelectDepartmentActivity, "1"
 * opens SelectDoctorActivity and "2" opens DoctorSchemeAndMemo, each for a result with its own
 * request code. The selected hospital, department and doctor are also written to AppPrefs. Each
 * branch logs a MobclickAgent event before leaving, except the hospital-pick return.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;

final class SearchResultItemClick implements AdapterView.OnItemClickListener {
    final SearchDepAndDocActivity activity;

    SearchResultItemClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorInfo result = (DoctorInfo) view.getTag();
        // A row with no tag or no type, or with a type other than "0" to "2", does nothing.
        if (result != null) {
            if (result.getType() != null) {
                if ("0".equals(result.getType())) {
                    // When pickHospitalOnly is "1", the hospital goes back to the caller as "name"
                    // and "id" extras with RESULT_OK. Department selection is not opened.
                    if (this.activity.pickHospitalOnly == null || !this.activity.pickHospitalOnly.equals("1")) {
                        MobclickAgent.onEvent(this.activity, "SearchDepAndDocToSelectDepartment");
                        Intent intent = new Intent(this.activity, SelectDepartmentActivity.class);
                        // This branch stores only the hospital name and id.
                        AppPrefs.putString("hospitalName", result.getHospitalName());
                        AppPrefs.putString("hospitalId", result.getHospitalId());
                        // startActivityForResult keeps this activity on the back stack, unlike the
                        // hospital-pick branch, which finishes it.
                        this.activity.startActivityForResult(intent, 2);
                    } else {
                        Intent i = new Intent();
                        i.putExtra("name", result.getHospitalName());
                        i.putExtra("id", result.getHospitalId());
                        // No analytics event is sent on this path, and nothing is written to
                        // AppPrefs.
                        this.activity.setResult(Activity.RESULT_OK, i);
                        this.activity.finish();
                    }

                } else if("1".equals(result.getType()))
                {
                    // Hospital and department go to AppPrefs only; the intent carries no extras.
                    AppPrefs.putString("hospitalName", result.getHospitalName());
                    AppPrefs.putString("hospitalId", result.getHospitalId());
                    AppPrefs.putString("departName", result.getDeptName());
                    AppPrefs.putString("deptHisCode", result.getDeptHisCode());
                    MobclickAgent.onEvent(this.activity, "SearchDepAndDocToSelectDoctor");
                    Intent intent = new Intent();
                    intent.setClass(this.activity, SelectDoctorActivity.class);
                    this.activity.startActivityForResult(intent, 3);
                }
                 else if ("2".equals(result.getType())) {
                    MobclickAgent.onEvent(this.activity, "SearchDepAndDocToDoctorSchemeAndMemo");
                    Intent intent = new Intent(this.activity, DoctorSchemeAndMemo.class);
                    // Taken from this result, so the extra holds the clicked doctor's hospital.
                    String hospitalId = result.getHospitalId();
                    // Doctor, department and hospital ids are sent both as intent extras and in
                    // AppPrefs, and pltHosId and pltDocId go as extras only.
                    intent.putExtra("hospitalId", hospitalId);
                    intent.putExtra("docName", result.getDocName());
                    intent.putExtra("docId", result.getDocId());
                    AppPrefs.putString("departName", result.getDeptName());
                    AppPrefs.putString("deptHisCode", result.getDeptHisCode());
                    AppPrefs.putString("hospitalName", result.getHospitalName());
                    AppPrefs.putString("hospitalId", result.getHospitalId());
                    AppPrefs.putString("doctorName", result.getDocName());
                    AppPrefs.putString("docHisId", result.getDocId());
                    intent.putExtra("hisDepartmentId", result.getDeptHisCode());
                    intent.putExtra("pltHosId", result.getPltHosId());
                    intent.putExtra("pltDocId", result.getPltDocId());
                    this.activity.startActivityForResult(intent, 15);
                }

            }
        }
    }
}
