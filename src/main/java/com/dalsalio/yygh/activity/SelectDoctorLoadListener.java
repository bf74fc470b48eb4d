/*
 * When loading is cancelled, stops the pending request on serviceClient, dismisses the loading
 * helper and then calls SelectDoctorActivity.clearRefreshTime for this activity.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class SelectDoctorLoadListener implements CancelCallback {

	final SelectDoctorActivity activity;

	SelectDoctorLoadListener(SelectDoctorActivity doctorActivity) {
		activity = doctorActivity;
	}

	@Override
	public void onCancel() {
		activity.serviceClient.cancel();
		activity.loadingHelper.dismiss();
		SelectDoctorActivity.clearRefreshTime(activity);
	}

}
