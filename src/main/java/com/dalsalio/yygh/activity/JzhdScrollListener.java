/*
 * Passes scroll events on to noticeList and loads more notices when scrolling comes to rest at the
 * end of the list while refreshing is set.
 */
package com.dalsalio.yygh.activity;

import android.widget.AbsListView;

final class JzhdScrollListener  implements AbsListView.OnScrollListener{
	final JzhdActivity activity;

	JzhdScrollListener(JzhdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.activity.noticeList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Last visible index less one, e.g. firstVisibleItem 5 with 10 visible gives 13.
		this.activity.totalCount = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is idle, and totalCount must equal the adapter count less one.
		int listDatacount = this.activity.noticeAdapter.getCount() - 1;
		if ((scrollState == 0) && (this.activity.totalCount == listDatacount) && (this.activity.refreshing))
			this.activity.loadNotices();
	}
}
