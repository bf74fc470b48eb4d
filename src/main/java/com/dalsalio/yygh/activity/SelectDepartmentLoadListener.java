/*
 * When loading is cancelled, cancels the pending request on requestService first and then
 * dismisses the loading dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class SelectDepartmentLoadListener implements CancelCallback {

	final SelectDepartmentActivity activity;

	SelectDepartmentLoadListener(SelectDepartmentActivity departmentActivity) {
		activity = departmentActivity;
	}

	@Override
	public void onCancel() {
		activity.requestService.cancel();
		activity.loadingDialog.dismiss();
	}

}
