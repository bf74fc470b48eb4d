/*
 * Dismisses the dialog it was built with when the attached close view is tapped, and leaves the
 * activity open.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;

final class XyjfRuleDialogCloseListener implements View.OnClickListener {
	XyjfRuleDialogCloseListener(final XyjfActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final XyjfActivity activity;
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
