/*
 * Cancel callback for the home page: it cancels the fragment's pending service request and closes
 * its loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class HomePageFinishListener implements CancelCallback {

	final HomePageFragment fragment;

	HomePageFinishListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel() {
		fragment.serviceClient.cancel();
		fragment.loadingDialog.dismiss();
	}

}
