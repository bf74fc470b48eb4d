package com.dalsalio.yygh.activity;

import android.widget.AbsListView;

final class CheckScrollListener implements AbsListView.OnScrollListener {

	CheckScrollListener(CheckActivity checkactivity) {
		activity = checkactivity;
	}

	final CheckActivity activity;

	@Override
	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalCount) {
		activity.lastScrollState = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int scrollState) {
		// The next page loads only when scrolling stops (state 0) on the last adapter item and
		// loadingMore is set.
		int max = activity.adapter.getCount() - 1;
		if (scrollState == 0 && activity.lastScrollState == max && activity.loadingMore) {
			CheckActivity.markReloadPending(activity);
			activity.loadReports();
		}
	}
}
