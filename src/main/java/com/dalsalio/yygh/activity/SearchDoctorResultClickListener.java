/*
 * Opens the schedule and memo screen for a tapped doctor search result with request code 15. It
 * passes the hospital and department IDs read from AppPrefs plus the doctor's IDs, and saves the
 * doctor's name and ID back to AppPrefs.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;

final class SearchDoctorResultClickListener implements AdapterView.OnItemClickListener {
    final SearchDoctorActivity activity;
    SearchDoctorResultClickListener(SearchDoctorActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        DoctorInfo doctor = (DoctorInfo) activity.resultAdapter
                .getItems().get(position);

        Intent intent = new Intent(activity, DoctorSchemeAndMemo.class);
        // hospitalId and deptHisCode are null in the intent when they were never stored, because
        // null is the given default.
        intent.putExtra("hospitalId",AppPrefs.getString("hospitalId", null));
        intent.putExtra("hisDepartmentId",
                AppPrefs.getString("deptHisCode", null));
        // Hiding the keyboard and clearing the input come before the doctor check, so both happen
        // on every tap.
        activity.hideSoftInput();
        activity.searchInput.setText(null);
        // A null entry still opens the screen, without doctor extras, and stores the fixed name
        // 普通医生 instead.
        if (doctor != null) {
            // 跳转到排班和备注
            intent.putExtra("docId", (doctor).getDocId());
            intent.putExtra("docName", (doctor).getName());
            intent.putExtra("pltHosId", (doctor).getPltHosId());
            intent.putExtra("pltDocId", (doctor).getPltDocId());
            AppPrefs.putString("doctorName", (doctor).getName());
            AppPrefs.putString("docHisId", (doctor).getDocId());
        } else {
            AppPrefs.putString("doctorName", "普通医生");
        }
      //umeng自定义事件
  		MobclickAgent.onEvent(activity, "SearchDoctorToDoctorSchemeAndMemo");
        activity.startActivityForResult(intent, 15);
    }

}
