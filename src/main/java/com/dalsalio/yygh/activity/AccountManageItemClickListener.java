/*
 * Routes taps on the account-management list to the next screen. The tapped row position picks one
 * of four activities, each launched from the owning AccountManageActivity. Every tap first has to
 * pass the activity's clickGuard, and rows 1 and 3 also log a MobclickAgent analytics event before
 * the screen starts.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

final class AccountManageItemClickListener implements AdapterView.OnItemClickListener {
	final AccountManageActivity activity;

	AccountManageItemClickListener(AccountManageActivity accountManageActivity) {
		this.activity = accountManageActivity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// No screen opens unless isAllowed passes.
		if (this.activity.clickGuard.isAllowed()) {
			// Positions outside 0–3 match no case and do nothing. Only row 0 uses
			// startActivityForResult, with request code 33, so only its result returns to the
			// activity's onActivityResult.
			switch (position) {
			case 0:
				this.activity.startActivityForResult(new Intent(this.activity, ExchangePatientActivity.class), 33);
				break;
			case 1:
				MobclickAgent.onEvent(this.activity, "myServicePasswordManager");
				this.activity.startActivity(new Intent(this.activity, PasswordManagerActivity.class));
				break;
			case 2:
				this.activity.startActivity(new Intent(this.activity, PhoneModifyActivity.class));
				break;
			case 3:
				MobclickAgent.onEvent(this.activity, "myServicetoUpdatePatient");
				this.activity.startActivity(new Intent(this.activity, UpdatePatientActivity.class));
				break;
			}
		}
	}
}
