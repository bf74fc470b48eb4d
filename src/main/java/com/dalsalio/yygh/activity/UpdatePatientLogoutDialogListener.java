/*
 * Dialog button handler that writes a fixed preference value, opens LoginActivity, logs out
 * through LogoutHelper and finishes the patient update screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.LogoutHelper;

final class UpdatePatientLogoutDialogListener implements DialogInterface.OnClickListener {
	final UpdatePatientActivity activity;

	UpdatePatientLogoutDialogListener(UpdatePatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Both the key and the value are fixed strings, written before logout runs.
		AppPrefs.putString("0000","1003");
		// 退出登录返回登录界面
		Intent localIntent = new Intent(this.activity, LoginActivity.class);
		activity.startActivity(localIntent);
		LogoutHelper.logout();
		activity.finish();
	}

}
