/*
 * Switches the combined department and doctor search screen between its history list and its
 * result list as the input changes. The choice depends on the length of the CharSequence captured
 * in beforeTextChanged.
 */
package com.dalsalio.yygh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 根据输入框内容切换搜索历史与搜索结果的显示
 */
final class SearchDepAndDocWatcher implements TextWatcher {
    final SearchDepAndDocActivity activity;//请求执行者
    private CharSequence lastText;//输入前之前的字符
    private EditText searchBox;//科室或医生名称输入框
    public SearchDepAndDocWatcher(SearchDepAndDocActivity sourceFragment,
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
        // Android calls this before afterTextChanged for each edit, so lastText is set by the time
        // its length is read.
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input clears the old results. The history list and its clear footer are shown only
        // when history exists; otherwise all three views keep their current visibility.
        if (lastText.length() == 0) {// 输入框已清空
            activity.results.clear();//清空搜索提示列表
            activity.resultAdapter.notifyDataSetChanged();
            if (activity.searchHistory != null && !activity.searchHistory.isEmpty()) {
                activity.historyListView.setVisibility(View.VISIBLE);
                activity.clearHistoryFooter.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            }
        } else {
            // Any text hides the history and its footer and shows the results; no filtering is
            // started from this watcher.
            activity.historyListView.setVisibility(View.GONE);
            activity.clearHistoryFooter.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
        }

    }
}
