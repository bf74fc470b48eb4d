/*
 * Makes the back control step back through the payment page's web history, and close the screen
 * only when there is no earlier page.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class PayWebBackClickListener implements View.OnClickListener {

	final PayWebActivity activity;
	
	PayWebBackClickListener(PayWebActivity action) {
		activity = action;
	}

	@Override
	public final void onClick(View view) {
		boolean canGoBack = activity.webView.canGoBack();
		if (canGoBack) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}
