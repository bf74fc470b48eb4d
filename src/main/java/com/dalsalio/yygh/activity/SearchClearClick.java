/*
 * Clears search history by writing null to the searchText pref, emptying the in-memory list,
 * refreshing its adapter and hiding the clear footer.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class SearchClearClick implements View.OnClickListener {
    final SearchDepAndDocActivity activity;

    SearchClearClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppPrefs.putString("searchText", null);
        this.activity.searchHistory.clear();
        // This is needed after clear() so the list view drops the removed rows.
        this.activity.historyAdapter.notifyDataSetChanged();
        this.activity.clearHistoryFooter.setVisibility(View.GONE);
    }
}
