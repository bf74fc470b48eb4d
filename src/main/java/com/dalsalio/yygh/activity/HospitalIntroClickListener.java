/*
 * Click handler that passes the intro TextView's current text to toggleIntro, but only when
 * introString holds more than 80 characters; a null, empty or shorter string makes the click do
 * nothing.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

final class HospitalIntroClickListener implements View.OnClickListener {
	final HospitalDetailActivity activity;

	HospitalIntroClickListener(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!TextUtils.isEmpty(this.activity.introString) && this.activity.introString.length() > 80) {
			this.activity.toggleIntro(this.activity.introText.getText().toString());
		}
	}
}
