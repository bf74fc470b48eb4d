package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.view.RefreshListener;

final class HealthListRefreshListener implements RefreshListener {

	final HealthListActivity activity;

	HealthListRefreshListener(HealthListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Old items are cleared and page is reset to 1 before access$1300 runs.
		activity.items.clear();
		HealthListActivity.access$1200(activity);
		activity.page = 1;
		HealthListActivity.access$1300(activity);
	}

}
