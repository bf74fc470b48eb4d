/*
 * Shows a payment page in a WebView, taking the title and the URL from the intent extras "title"
 * and "contents". A custom WebViewClient and a custom WebChromeClient each receive this activity.
 * updateProgress is the static hook that moves the progress bar, hiding it at 100 and showing it
 * again for any lower value. Back steps through the page history before it closes the screen.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;

/**
 * 支付网页界面
 */
public class PayWebActivity extends Activity {

	String contentUrl = "";
	WebView webView = null;
	ProgressBar progressBar = null;

	// 更新加载进度，加载完成后隐藏进度条
	static void updateProgress(PayWebActivity activity, int progress) {
		// At 100 the bar is hidden without setting its value. Below 100 the value is set and the
		// bar made visible again, so a new load after a finished one shows the bar once more.
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(progress);
			if (activity.progressBar.getVisibility() != View.VISIBLE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payweb);

		// 设置标题
		Intent intent = this.getIntent();
		TextView title = (TextView) this.findViewById(R.id.tv_titlebar);
		// A missing title extra leaves the title empty.
		title.setText(intent.getStringExtra("title"));
		Button backButton = (Button) this.findViewById(R.id.iv_backtitle);
		backButton.setOnClickListener(new PayWebBackClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.pb_process);

		webView = (WebView) findViewById(R.id.wv_1);
		WebSettings webSettings = webView.getSettings();

		// 启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 启用应用缓存
		webSettings.setAppCacheEnabled(true);
		// Supports zoom control
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new PayWebChromeClient(this));
		webView.requestFocus();

		// 加载的页面
		contentUrl = intent.getStringExtra("contents");
		// The URL is also kept in contentUrl.
		webView.loadUrl(contentUrl);
	}

	// 当按back键时结束，如果有后退历史就后退，否则结束该activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Only the first event of a held Back key reaches here; the WebView is looked up again
			// before its history is checked.
			webView = (WebView) findViewById(R.id.wv_1);
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}

		}
		// Back is reported as handled; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the MobclickAgent.onResume call in onResume for usage statistics.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comePayWebActivity");
	}

}
