/*
 * Forwards the web view's page load progress, from 0 to 100, to the payment activity's progress
 * display.
 */
package com.dalsalio.yygh.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient {

	final PayWebActivity activity;
	
	PayWebChromeClient(PayWebActivity action) {
		activity = action;
	}

	@Override
	public final void onProgressChanged(WebView webview, int i) {
		PayWebActivity.updateProgress(activity, i);
	}


}
