/*
 * Pages in more collected hospitals when the hospital list stops scrolling with its last row in
 * view. It uses the activity's hospitalOffset, hospitalLoaded and hospitalAdapter.
 */
package com.dalsalio.yygh.activity;

import android.widget.AbsListView;

final class MyCollectHospitalScrollListener implements
		AbsListView.OnScrollListener {
	final MyCollectActivity activity;

	MyCollectHospitalScrollListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; for example, first row 3 with 6 rows visible gives 8.
		activity.hospitalOffset = ((firstVisibleItem + visibleItemCount) - 1);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		int lastIndex = activity.hospitalAdapter.getCount() - 1;
		// State 0 is idle, and hospitalLoaded is true only when the previous reply reported a next
		// page.
		if ((scrollState == 0) && (activity.hospitalOffset == lastIndex) && (activity.hospitalLoaded))
			activity.loadHospitals();
	}
}
