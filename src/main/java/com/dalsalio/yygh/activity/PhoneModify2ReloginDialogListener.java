/*
 * Confirm handler that stores the number currently in phoneInput under phoneNumber and writes a
 * fixed value under the 0000 key. It then opens LoginActivity, calls LogoutHelper.logout and
 * finishes this screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.LogoutHelper;

final class PhoneModify2ReloginDialogListener implements android.content.DialogInterface.OnClickListener {

	PhoneModify2ReloginDialogListener(PhoneModify2Activity phonemodify2activity) {
		activity = phonemodify2activity;
	}

	final PhoneModify2Activity activity;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The number is read when the dialog is confirmed, not when it was submitted.
		AppPrefs.putString("phoneNumber",
				activity.phoneInput.getText().toString());
		AppPrefs.putString("0000", "1003");
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		LogoutHelper.logout();
		activity.finish();
	}
}
