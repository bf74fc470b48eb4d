/*
 * Dialog button handler that finishes the department selection activity, whichever button it is
 * attached to; the button index is ignored.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class SelectDepartmentExitListener implements DialogInterface.OnClickListener {

	final SelectDepartmentActivity activity;

	SelectDepartmentExitListener(SelectDepartmentActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
