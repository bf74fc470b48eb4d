/*
 * Runs a department search from a tapped history row. The keyword comes from the row's tag and is
 * put into the input and filtered, and the result list replaces the history.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索提示（获取候选框搜索提示列表）点击 监听事件
 */
final class SearchDepartSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchDepartActivity activity;
    SearchDepartSuggestClickListener(SearchDepartActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 开始搜索
        String item = (String) view.getTag();
        // Each row's tag must be a String keyword; rows whose tag is null or empty are ignored.
        if (!TextUtils.isEmpty(item)) {
            // 将点击的关键字放进搜索输入框里
            activity.searchInput.setText(item);
            activity.filterDeparts();
            activity.historyList.setVisibility(View.GONE);
            activity.clearHistoryFooter.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
        }
    }

}
