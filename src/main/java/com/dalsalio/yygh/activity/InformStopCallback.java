/*
 * Cancel callback that stops the fragment's pending request and then closes its loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class InformStopCallback implements CancelCallback {
	final InformFragment fragment;

	InformStopCallback(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel() {
		this.fragment.requestService.cancel();
		this.fragment.loadingDialog.dismiss();
	}
}
