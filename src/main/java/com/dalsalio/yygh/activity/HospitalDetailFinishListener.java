/*
 * Cancel callback for hospital details: it cancels the activity's pending service request and
 * closes the loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class HospitalDetailFinishListener implements CancelCallback {

	final HospitalDetailActivity activity;

	HospitalDetailFinishListener(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.serviceRequester.cancel();
		activity.loadingDialog.dismiss();
	}

}
