/*
 * Dialog button handler that posts the startup activity's skipRunnable to its handler with no
 * delay, whichever button was pressed.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class StartupRetryDialogListener implements
		DialogInterface.OnClickListener {
	final StartupActivity activity;

	StartupRetryDialogListener(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.handler.postDelayed(activity.skipRunnable, 0L);
	}
}
