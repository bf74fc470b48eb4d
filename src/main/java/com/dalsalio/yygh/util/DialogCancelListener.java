/*
 * Passes a ProgressDialog cancel to the helper: runs the registered CancelCallback if there is
 * one, then dismisses and drops the dialog through the helper.
 */
package com.dalsalio.yygh.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * 取消事件类
 */
final class DialogCancelListener implements OnCancelListener {
	final ProgressDialogHelper owner;

	DialogCancelListener(ProgressDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (owner.cancelCallback != null) {
			owner.cancelCallback.onCancel();
		}
		owner.dismiss();
	}
}
