// Stand-in for the Zirco browser's org.zirco.ui.activities.MainActivity, which is not served.
// A plain browser screen: a WebView showing the address given as the Intent's data (the app
// starts it with none, which shows an empty page).
package org.zirco.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this screen, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String address = getIntent().getDataString();
        webView.loadUrl(address != null ? address : "about:blank");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
