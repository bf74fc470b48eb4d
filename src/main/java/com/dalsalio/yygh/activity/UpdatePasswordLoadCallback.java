/*
 * Cancel callback for the password change progress dialog that stops the pending request and
 * dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class UpdatePasswordLoadCallback implements CancelCallback {
	final UpdatePasswordActivity activity;

	UpdatePasswordLoadCallback(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.requestClient.cancel();
		this.activity.progressDialog.dismiss();
	}
}
