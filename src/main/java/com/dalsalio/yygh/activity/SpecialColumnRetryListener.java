/*
 * Pull-to-refresh handler for the special column list: with no network it shows a toast and ends
 * the refresh with empty text, and otherwise it calls requestUpdate to reload.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.view.RefreshListener;

// 重试接口
final class SpecialColumnRetryListener implements RefreshListener {
	final SpecialColumnActivity activity;

	SpecialColumnRetryListener(SpecialColumnActivity SpecialColumnActivityPage) {
		this.activity = SpecialColumnActivityPage;
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			activity.columnList.onRefreshComplete("");
		} else {
			activity.requestUpdate();
		}
	}
}
