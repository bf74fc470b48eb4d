/*
 * Keeps payment page navigation inside the activity's web view and stops loading any page whose
 * certificate gives an SSL error.
 */
package com.dalsalio.yygh.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PayWebViewClient extends WebViewClient {

	final PayWebActivity activity;
	
	PayWebViewClient(PayWebActivity action) {
		activity = action;
	}

	@Override
	public final void onReceivedSslError(WebView webview,
			SslErrorHandler sslerrorhandler, SslError sslerror) {
		// Refuse pages whose certificate cannot be verified
		sslerrorhandler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		super.shouldOverrideUrlLoading(webview, s);
		// Returning false lets the web view load the URL itself instead of handing it to another
		// app.
		return false;
	}
}
