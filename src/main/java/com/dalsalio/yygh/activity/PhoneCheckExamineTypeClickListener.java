/*
 * Click handler that opens ExamineTypeActivity from the phone check screen with no extras, leaving
 * the phone check activity running underneath.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class PhoneCheckExamineTypeClickListener implements android.view.View.OnClickListener {

	PhoneCheckExamineTypeClickListener(PhoneCheckActivity phonecheckactivity1) {
		activity = phonecheckactivity1;
	}
	final PhoneCheckActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ExamineTypeActivity.class);
		activity.startActivity(intent);
	}
}
