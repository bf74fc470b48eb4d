/*
 * Live filter on the hospital search box. After each edit, the adapter shows the hospitals whose
 * name contains the trimmed text, or the full list when the box is empty.
 */
package com.dalsalio.yygh.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalsalio.yygh.data.SevenStringBean;

import java.util.ArrayList;

final class ReportSelectHospitalSearchWatcher implements TextWatcher {
    final ReportSelectHospitalActivity activity;

    ReportSelectHospitalSearchWatcher(ReportSelectHospitalActivity reportselecthospitalactivity) {
        super();
        activity = reportselecthospitalactivity;
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        // Emptiness is tested on the untrimmed text. A lone space therefore takes the filter
        // branch and trims to an empty string, which every name contains, so all hospitals match.
        if (editable.toString().length() != 0) {
            if (activity.hospitalList != null) {
                // 定义输出结果
                ArrayList searchResult = new ArrayList();
                for (SevenStringBean bean : (ArrayList<SevenStringBean>) activity.hospitalList
                        ) {
                    // Unlike the filter button, this does not save the text to hospitalFilter.
                    if (bean.getSecond().contains(editable.toString().trim())) {
                        searchResult.add(bean);
                    }
                }

                // With no match, the previous list stays on screen and a toast is shown, so each
                // further letter typed after a miss repeats the toast.
                if (searchResult.size() > 0) {
                    activity.hospitalAdapter.setItems(searchResult);
                    activity.hospitalListView.setAdapter(activity.hospitalAdapter);
                    activity.hospitalAdapter.notifyDataSetChanged();
                } else {
                    activity.showToast("暂无匹配医院");

                }
            }

        } else {
            activity.hospitalAdapter.setItems(activity.hospitalList);
            activity.hospitalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only afterTextChanged does any work; this hook and onTextChanged are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {

    }
}
