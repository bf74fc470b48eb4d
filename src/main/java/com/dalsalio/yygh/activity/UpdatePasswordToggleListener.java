/*
 * Click handler that flips the show-password checkbox, so any checked-change listener on that
 * checkbox runs as well.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class UpdatePasswordToggleListener implements View.OnClickListener {
	final UpdatePasswordActivity activity;

	UpdatePasswordToggleListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.showPasswordCheckBox.isChecked()) {
			activity.showPasswordCheckBox.setChecked(false);
		} else {
			activity.showPasswordCheckBox.setChecked(true);
		}
	}

}
