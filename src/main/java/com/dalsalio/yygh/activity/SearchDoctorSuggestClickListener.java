/*
 * Starts a doctor search from a tapped history row: the row's String tag becomes the input text,
 * filterDoctors runs, and the history list and clear view are hidden in favour of the results.
 * Null or empty tags are ignored.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class SearchDoctorSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchDoctorActivity activity;
    SearchDoctorSuggestClickListener(SearchDoctorActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 开始搜索
        String item = (String) view.getTag();
        if (!TextUtils.isEmpty(item)) {
            // 将点击的关键字放进搜索输入框里
            activity.searchInput.setText(item);
            activity.filterDoctors();
            activity.historyList.setVisibility(View.GONE);
            activity.clearHistoryView.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
        }
    }

}
