/*
 * Cancel callback for the patient update progress dialog that stops the pending request and
 * dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class UpdatePatientLoadCallback implements CancelCallback {
	final UpdatePatientActivity activity;

	UpdatePatientLoadCallback(UpdatePatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.requestClient.cancel();
		this.activity.progressDialog.dismiss();
	}
}
