/*
 * Dialog button handler that opens LoginActivity. Unlike the relogin listener, it neither finishes
 * PhoneModifyActivity nor writes preferences nor logs out.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class PhoneModifyLoginDialogListener implements android.content.DialogInterface.OnClickListener {

	PhoneModifyLoginDialogListener(PhoneModifyActivity phoneModifyActivity) {
		activity = phoneModifyActivity;
	}

	final PhoneModifyActivity activity;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
