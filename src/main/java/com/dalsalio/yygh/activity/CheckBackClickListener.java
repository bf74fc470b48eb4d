/*
 * Click handler that closes the check screen by finishing the CheckActivity it was built with,
 * whatever view was clicked.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class CheckBackClickListener implements View.OnClickListener {
	final CheckActivity activity;

	CheckBackClickListener(CheckActivity checkActivity) {
		this.activity = checkActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
