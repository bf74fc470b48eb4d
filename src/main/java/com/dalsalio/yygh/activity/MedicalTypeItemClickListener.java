/*
 * Copies the tapped medical-card type from the picker dialog into the patient form's type field,
 * then closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class MedicalTypeItemClickListener implements AdapterView.OnItemClickListener {
	MedicalTypeItemClickListener(final UpdatePatientActivity activity,
			Dialog dlg) {
		this.activity = activity;
		this.dialog = dlg;
	}

	final UpdatePatientActivity activity;

	private final Dialog dialog;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A tap that the activity's click guard rejects changes nothing and keeps the dialog open.
		if (activity.clickGuard.isAllowed()) {
			// position indexes medicardTypes directly, so the list rows must be in the same order
			// as that array.
			activity.medicardTypeView.setText(activity.medicardTypes[position]);
			dialog.dismiss();
		}
	}
}
