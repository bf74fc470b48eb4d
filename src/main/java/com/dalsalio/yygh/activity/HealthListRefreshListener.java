package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.view.RefreshListener;

final class HealthListRefreshListener implements RefreshListener {

	final HealthListActivity activity;

	HealthListRefreshListener(HealthListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Old items are cleared and page is reset to 1 before refreshList() runs.
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.listEnded = true;
		activity.page = 1;
		activity.refreshList();
	}

}
