/*
 * Cancel callback for the health list: it cancels the activity's pending request and then closes
 * its progress dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class HealthListFinishListener implements CancelCallback {

	final HealthListActivity activity;

	HealthListFinishListener(HealthListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		activity.requester.cancel();
		activity.progressDialog.dismiss();
	}

}
