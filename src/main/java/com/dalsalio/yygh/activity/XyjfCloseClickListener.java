/*
 * Finishes the XyjfActivity when the attached view is tapped, which closes the screen.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class XyjfCloseClickListener implements View.OnClickListener {
	XyjfCloseClickListener(final XyjfActivity activity) {
		this.activity = activity;
	}

	final XyjfActivity activity;

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
