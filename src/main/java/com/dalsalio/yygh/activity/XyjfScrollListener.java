/*
 * Loads the next page of records when scrolling stops at the last row and the previous reply
 * reported that more pages exist.
 */
package com.dalsalio.yygh.activity;

import android.widget.AbsListView;

final class XyjfScrollListener implements AbsListView.OnScrollListener {
	final XyjfActivity activity;

	XyjfScrollListener(final XyjfActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first row 8 with 5 visible gives 11, which matches an adapter of 12 items
		// whose last index is 11.
		activity.totalPages = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int indexData = activity.recordAdapter.getCount() - 1;
		// 滚动停止在最后一项且还有下一页时加载更多
		if (scrollState == 0 && activity.totalPages == indexData
				&& activity.isLoadingMore) {
			// Clearing showProgress marks this as a load-more, so its reply does not finish the
			// pull-to-refresh header.
			activity.showProgress = false;
			activity.loadRecords();
		}
	}
}
