/*
 * Dialog button handler that sets result code 1 on ImageLockActivity and finishes it, whichever
 * button was pressed.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class ImageLockDialogClickListener implements DialogInterface.OnClickListener {
	final ImageLockActivity activity;

	ImageLockDialogClickListener(ImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.setResult(1);
		this.activity.finish();
	}
}
