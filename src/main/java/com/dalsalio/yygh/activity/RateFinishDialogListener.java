/*
 * Dialog button handler that finishes RateActivity with result code 1, so the caller's
 * onActivityResult receives 1.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class RateFinishDialogListener implements  android.content.DialogInterface.OnClickListener {

	RateFinishDialogListener(RateActivity rateactivity) {
		this.activity = rateactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.setResult(1);
		activity.finish();
	}

	final RateActivity activity;
}
