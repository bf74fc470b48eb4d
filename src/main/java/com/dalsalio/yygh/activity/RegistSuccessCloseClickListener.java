/*
 * Close button handler that finishes RegistSuccessActivity with result code 1, so the caller's
 * onActivityResult receives 1.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class RegistSuccessCloseClickListener implements android.view.View.OnClickListener  {
	
	RegistSuccessCloseClickListener(RegistSuccessActivity activity){
		super();
		this.activity = activity;
	}
	
	final RegistSuccessActivity activity;
	
	@Override
	public final void onClick(View view) {
		activity.setResult(1);
		activity.finish();
	}
}
