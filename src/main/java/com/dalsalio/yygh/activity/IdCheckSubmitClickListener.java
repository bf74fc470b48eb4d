/*
 * Click handler that only asks the activity to fetch a new captcha through loadCaptcha().
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class IdCheckSubmitClickListener implements View.OnClickListener {
	final IdCheckActivity activity;

	IdCheckSubmitClickListener(IdCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.loadCaptcha();
	}
}
