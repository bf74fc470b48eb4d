/*
 * Dialog button handler used after a password change: it opens LoginActivity, logs the user out
 * through LogoutHelper and finishes the password screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalsalio.yygh.util.LogoutHelper;

final class UpdatePasswordLoginDialogListener implements DialogInterface.OnClickListener {
	final UpdatePasswordActivity activity;

	UpdatePasswordLoginDialogListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent localIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(localIntent);
		LogoutHelper.logout();
		activity.finish();
	}
}
