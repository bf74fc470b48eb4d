/*
 * Click handler that calls sendUpdateCaptcha only when the card view's text is non-empty.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

final class UpdatePatientClearClickListener implements View.OnClickListener {
	final UpdatePatientActivity activity;

	UpdatePatientClearClickListener(UpdatePatientActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		String str = this.activity.cardView.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			UpdatePatientActivity.sendUpdateCaptcha(this.activity);
		}
	}
}
