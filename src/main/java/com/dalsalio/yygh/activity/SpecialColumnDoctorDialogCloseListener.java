/*
 * Dialog button handler that finishes the SpecialColumnDoctorActivity it was given; the button
 * index passed in is not used, so every button it is attached to closes the screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

// 专科门诊医生 关闭按钮点击事件
final class SpecialColumnDoctorDialogCloseListener implements
		DialogInterface.OnClickListener {
	final SpecialColumnDoctorActivity activity;

	SpecialColumnDoctorDialogCloseListener(
			SpecialColumnDoctorActivity specialColumnDoctorActivityPage) {
		this.activity = specialColumnDoctorActivityPage;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.finish();
	}
}
