/*
 * Reacts to a tap on the hospital list by saving the chosen hospital in AppPrefs and opening
 * ReportActivity.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.SevenStringBean;

final class ReportSelectHospitalItemClickListener implements AdapterView.OnItemClickListener {
    final ReportSelectHospitalActivity activity; // 本类的activity是显示所有医院的activity


    ReportSelectHospitalItemClickListener(ReportSelectHospitalActivity reportselecthospitalactivity) {
        super();
        activity = reportselecthospitalactivity;
    }

@Override
public final void onItemClick(AdapterView adapterview, View view, int position, long l) {

    // Reads from the adapter's current items, so a position in a filtered list maps to the
    // filtered hospital rather than to hospitalList.
    SevenStringBean item = (SevenStringBean) activity.hospitalAdapter.getItems().get(position);

    if (item != null) {
        String hospitalId = item.getFirst();// 这个医院的ID
        String hospitalName = item.getSecond();// 这个医院的名字
        String hospitalScanType = item.getSeventh();// 这个医院的扫描类型
        // Only the id and name are required; the scan type is saved even when empty, and
        // ReportScanClickListener treats anything but "0" as type "3".
        if (!TextUtils.isEmpty(hospitalId) && !TextUtils.isEmpty(hospitalName)) {
            AppPrefs.putString("scanType", hospitalScanType);
            AppPrefs.putString("reportHospitalId", hospitalId);
            // scanType saved here is later read by the report screen's scan button.
            AppPrefs.putString("reportHospitalName", hospitalName);// 将其写回手机中保存
            Intent intent = new Intent(activity, ReportActivity.class);
            activity.startActivity(intent);
        }

    }
}
}
