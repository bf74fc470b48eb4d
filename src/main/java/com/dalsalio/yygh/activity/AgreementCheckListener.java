/*
 * Keeps the agreement check box's look in step with its state by swapping its background between
 * the selected and unselected login check drawables each time the checked state changes.
 */
package com.dalsalio.yygh.activity;

import android.widget.CompoundButton;

import com.dalsalio.yygh.R;

final class AgreementCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	AgreementCheckListener(final UserRegisterAgreement agreement) {
		activity = agreement;
	}

	final UserRegisterAgreement activity;

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if (isChecked) {
			activity.acceptCheckBox
					.setBackgroundResource(R.drawable.ic_login_check_select);
		} else {
			activity.acceptCheckBox
					.setBackgroundResource(R.drawable.ic_login_check);
		}
	}
}
