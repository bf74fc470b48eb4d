/*
 * Keeps the department search screen's list visibility in step with the input. Empty input brings
 * back the history list when there is any; non-empty input shows the results and runs
 * filterDeparts again after each edit.
 */
package com.dalsalio.yygh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 根据输入框内容切换搜索历史与搜索结果的显示
 */
final class SearchDepartTextWatcher implements TextWatcher {
    final SearchDepartActivity activity;//请求执行者
    private CharSequence lastText;//输入前之前的字符
    private EditText searchBox;//科室或医生名称输入框
    public SearchDepartTextWatcher(SearchDepartActivity sourceFragment,
            EditText searchInputText) {
        activity = sourceFragment;
        searchBox = searchInputText;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // lastText keeps the CharSequence given here, and afterTextChanged tests only its length.
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the history is null or empty, the views stay as they were, so clearing the input
        // with no history leaves the result list visible.
        if (lastText.length() == 0) {// 输入框已清空
            if (activity.historyItems != null
                    && !activity.historyItems.isEmpty()) {
                activity.historyList.setVisibility(View.VISIBLE);
                activity.clearHistoryFooter.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            }
        } else if (lastText.length() > 0) {
            activity.historyList.setVisibility(View.GONE);
            activity.clearHistoryFooter.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            // Filtering runs after the result list is made visible.
            activity.filterDeparts();
        }
    }
}
