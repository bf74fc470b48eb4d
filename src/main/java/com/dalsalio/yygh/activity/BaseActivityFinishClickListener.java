/*
 * Click handler that closes the BaseActivity it was built with by calling that activity's
 * finish().
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class BaseActivityFinishClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseActivityFinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
