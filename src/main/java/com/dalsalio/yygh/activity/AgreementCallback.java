/*
 * Lets the user abort the agreement download by cancelling the UserRegisterAgreement request
 * client and dismissing its progress dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class AgreementCallback implements CancelCallback {
	AgreementCallback(final UserRegisterAgreement agreement) {
		activity = agreement;
	}

	final UserRegisterAgreement activity;

	@Override
	public final void onCancel() {
		activity.requestClient.cancel();
		activity.progressDialog.dismiss();
	}
}
