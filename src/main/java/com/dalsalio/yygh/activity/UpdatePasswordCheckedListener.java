/*
 * Keeps the visibility of the three password fields in step with the show-password checkbox.
 * Checking it switches the current, new and confirm fields to visible-password text and shows the
 * selected icon. Unchecking restores masked password input and the plain icon.
 */
package com.dalsalio.yygh.activity;

import android.text.InputType;
import android.widget.CompoundButton;

import com.dalsalio.yygh.R;

final class UpdatePasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UpdatePasswordActivity activity;

	UpdatePasswordCheckedListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean paramBoolean) {
		if (paramBoolean) {
			activity.showPasswordCheckBox
					.setBackgroundResource(R.drawable.ic_login_check_select);
			// TYPE_CLASS_TEXT has to be combined with the variation flag, because a variation
			// alone does not form a valid input type.
			activity.currentPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.newPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.confirmPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.showPasswordCheckBox
					.setBackgroundResource(R.drawable.ic_login_check);
			activity.currentPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.newPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.confirmPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
