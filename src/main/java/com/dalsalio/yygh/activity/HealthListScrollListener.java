/*
 * Forwards scroll events to the refresh list view and asks the activity for the next page when
 * scrolling stops on the last row while more pages remain.
 */
package com.dalsalio.yygh.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class HealthListScrollListener implements OnScrollListener {

	final HealthListActivity activity;

	HealthListScrollListener(HealthListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Example: firstVisibleItem 5 and visibleItemCount 8 store 11, which matches the last
		// adapter index when 12 items are loaded.
		activity.totalCount = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex = activity.adapter.getCount() - 1;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && activity.totalCount == lastIndex && activity.loading) {
			activity.loadList();
		}
	}

}
