/*
 * Cancel callback for the doctor list's loading dialog: it stops the pending request, dismisses
 * the dialog and ends the list's refresh state through finishRefresh.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

// 取消请求
final class SpecialColumnDoctorLoadCallback implements CancelCallback {
	final SpecialColumnDoctorActivity activity;

	SpecialColumnDoctorLoadCallback(
			SpecialColumnDoctorActivity SpecialColumnDoctorActivityPage) {
		this.activity = SpecialColumnDoctorActivityPage;
	}

	@Override
	public void onCancel() {
		activity.requester.cancel();
		activity.loadingDialog.dismiss();
		SpecialColumnDoctorActivity.finishRefresh(activity);
	}

}
