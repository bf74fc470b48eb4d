/*
 * Cancel callback that stops JzhdActivity's pending request and then closes its loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class JzhdStopCallback implements CancelCallback{
	final JzhdActivity activity;

	JzhdStopCallback(JzhdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		this.activity.serviceRequester.cancel();
		this.activity.loadingDialog.dismiss();
	}
}
