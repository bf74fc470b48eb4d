/*
 * Click handler that opens the medical card type dialog through showMediCardTypeDialog, passing
 * the activity as both arguments.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class UpdatePatientSaveClickListener implements View.OnClickListener {
	final UpdatePatientActivity activity;

	UpdatePatientSaveClickListener(UpdatePatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UpdatePatientActivity.showMediCardTypeDialog(this.activity,
				this.activity);
	}
}
