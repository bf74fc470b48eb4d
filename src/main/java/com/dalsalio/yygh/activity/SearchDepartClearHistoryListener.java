/*
 * Clears the department search history in stored preferences and on screen, then hides the footer
 * that offers clearing.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

/**
 * 清除搜索历史
 */
final class SearchDepartClearHistoryListener implements View.OnClickListener {
    final SearchDepartActivity activity;
    SearchDepartClearHistoryListener(SearchDepartActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onClick(View view) {
        // Writing null empties the saved comma-separated keywords that
        // SearchDepartResultClickListener reads and appends to.
        AppPrefs.putString("searchDepartText", null);
        activity.historyItems.clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.clearHistoryFooter.setVisibility(View.GONE);
    }

}
