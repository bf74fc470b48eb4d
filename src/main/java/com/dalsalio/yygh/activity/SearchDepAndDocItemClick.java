/*
 * Handles taps on search history rows. The row view's tag holds the keyword, which is copied into
 * the search box before the search runs.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class SearchDepAndDocItemClick implements AdapterView.OnItemClickListener {
    final SearchDepAndDocActivity activity;

    SearchDepAndDocItemClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = (String) view.getTag();
        // A row whose tag is null or empty does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            // setText comes first so the box shows the keyword being searched.
            this.activity.searchInput.setText(keyword);
            // History is hidden and results shown before the search runs.
            this.activity.historyListView.setVisibility(View.GONE);
            this.activity.clearHistoryFooter.setVisibility(View.GONE);
            this.activity.resultList.setVisibility(View.VISIBLE);
            this.activity.search();
        }
    }
}
