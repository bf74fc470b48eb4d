/*
 * Dialog button handler that opens LoginActivity and finishes the patient update screen, without
 * logging out or changing stored preferences.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdatePatientLoginDialogListener implements DialogInterface.OnClickListener {
	final UpdatePatientActivity activity;

	UpdatePatientLoginDialogListener(UpdatePatientActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(this.activity, LoginActivity.class);
		activity.startActivity(localIntent);
		activity.finish();
	}
	
}
