/*
 * Dialog button handler that finishes the SpecialColumnActivity it was given, ignoring which
 * button index was pressed.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

// 关闭按钮监听
final class SpecialColumnDialogCloseListener implements android.content.DialogInterface.OnClickListener {
	final SpecialColumnActivity activity;

	SpecialColumnDialogCloseListener(SpecialColumnActivity paramClosePage) {
		this.activity = paramClosePage;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.finish();
	}
}
