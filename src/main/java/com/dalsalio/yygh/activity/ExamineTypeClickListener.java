/*
 * Reads which button in the type radio group is checked and starts the matching screen. The
 * register button leads to ExamineRegisterActivity and the photo button to ExaminePhotoActivity.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class ExamineTypeClickListener implements android.view.View.OnClickListener {
	final ExamineTypeActivity activity;
	private final RadioGroup typeGroup;
	private final RadioButton registerButton;
	private final RadioButton photoButton;

	ExamineTypeClickListener(ExamineTypeActivity activity, RadioButton registerButton, RadioGroup typeGroup, RadioButton photoButton) {
		this.activity = activity;
		this.registerButton = registerButton;
		this.typeGroup = typeGroup;
		this.photoButton = photoButton;
	}

	/**
	 * When no button is checked, getCheckedRadioButtonId returns -1, which matches neither id, so
	 * the click does nothing.
	 */
	public final void onClick(View view) {
		if (registerButton.getId() == typeGroup.getCheckedRadioButtonId()) {
			Intent intent = new Intent(activity, ExamineRegisterActivity.class);
			activity.startActivity(intent);
		} else
			if (photoButton.getId() == typeGroup.getCheckedRadioButtonId()) {
				Intent intent = new Intent(activity, ExaminePhotoActivity.class);
				activity.startActivity(intent);
			}
	}
}
