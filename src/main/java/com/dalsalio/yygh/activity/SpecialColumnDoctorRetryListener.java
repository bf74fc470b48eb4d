/*
 * Pull-to-refresh handler for the doctor list: with no network it shows a no-network toast and
 * ends the refresh with empty text, and otherwise it requests the doctors again.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.view.RefreshListener;

// 专科门诊医生 重试按钮点击监听
final class SpecialColumnDoctorRetryListener implements RefreshListener {
	final SpecialColumnDoctorActivity activity;

	SpecialColumnDoctorRetryListener(
			SpecialColumnDoctorActivity specialColumnDoctorActivityPage) {
		this.activity = specialColumnDoctorActivityPage;
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			String paramInt = activity.getString(R.string.no_network);
			activity.showToast(paramInt);
			// Completing the refresh here stops the list from staying in its refreshing state when
			// no request is sent.
			activity.doctorList.onRefreshComplete("");
		} else {
			activity.requestDoctors();
		}
	}
}
