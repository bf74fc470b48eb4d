/*
 * Lets the user abort a pending XyjfActivity request by cancelling its request client and
 * dismissing the progress dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class XyjfCallback implements CancelCallback {
	XyjfCallback(final XyjfActivity activity) {
		this.activity = activity;
	}

	final XyjfActivity activity;

	@Override
	public final void onCancel() {
		activity.requestClient.cancel();
		activity.progressDialog.dismiss();
	}
}
