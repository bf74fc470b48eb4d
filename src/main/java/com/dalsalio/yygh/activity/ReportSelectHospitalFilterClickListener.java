/*
 * Button-driven filter for the hospital list. The trimmed input is stored as the activity's
 * hospitalFilter, and then either the full hospitalList is restored or the adapter is given the
 * hospitals whose name contains the filter.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.data.SevenStringBean;

import java.util.ArrayList;

final class ReportSelectHospitalFilterClickListener implements android.view.View.OnClickListener {
    final ReportSelectHospitalActivity activity;

    ReportSelectHospitalFilterClickListener(ReportSelectHospitalActivity reportselecthospitalactivity) {
        super();
        activity = reportselecthospitalactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.hospitalFilter = activity.hospitalNameInput.getText().toString().trim();
        // An empty filter restores the full list without re-setting the list view's adapter.
        if ("".equals(activity.hospitalFilter)) {
            activity.hospitalAdapter.setItems(activity.hospitalList);
            activity.hospitalAdapter.notifyDataSetChanged();
        } else {
            if (activity.hospitalList != null) {
                // 定义输出结果
                ArrayList searchResult = new ArrayList();
                // Matches by case-sensitive substring of getSecond, the hospital name. For
                // example, filter "North" keeps "North Park" but not "north park".
                for (SevenStringBean bean : (ArrayList<SevenStringBean>) activity.hospitalList
                        ) {
                    if (bean.getSecond().contains(activity.hospitalFilter.trim())) {
                        searchResult.add(bean);
                    }
                }

                // With no match, the list on screen is left unchanged and only a toast is shown; a
                // null hospitalList does nothing at all.
                if (searchResult.size() > 0) {
                    activity.hospitalAdapter.setItems(searchResult);
                    activity.hospitalListView.setAdapter(activity.hospitalAdapter);
                    activity.hospitalAdapter.notifyDataSetChanged();
                } else {
                    activity.showToast("暂无匹配医院");

                }
            }
        }
    }
}
