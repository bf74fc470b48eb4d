/*
 * On pull-to-refresh, empties the shared records list, redraws the adapter, and reloads from page
 * 1 with showProgress set, so the reply completes the refresh header.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.view.RefreshListener;

final class XyjfRefreshListener implements RefreshListener {
	XyjfRefreshListener(final XyjfActivity activity) {
		this.activity = activity;
	}

	final XyjfActivity activity;

	@Override
	public final void onRefresh() {

		activity.records.clear();
		activity.recordAdapter.notifyDataSetChanged();
		activity.showProgress = true;
		activity.currentPage = 1;
		activity.loadRecords();
	}
}
