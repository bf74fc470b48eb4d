/*
 * Shows a list of recommended apps and requests the list again each time the screen resumes.
 * onResume shows a progress dialog wired to queryCallback, then sends QueryRecommendAppList with
 * an empty JSON object through requestSender, and the result goes to responseCallback. Both
 * callbacks are built with this activity. onDestroy cancels the request and dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ProgressDialogHelper;

public class RecommendActivity extends BaseActivity {

	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager requestSender = new DownloadManager();

	ListView recommendListView = null;

	private CancelCallback queryCallback = new RecommendDismissListener(this);
	private DownloadCallback responseCallback = new RecommendResponseListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);

		// 设置标题栏
		setTitleText("应用推荐");

		// 获取控件
		recommendListView = (ListView) findViewById(R.id.lv_recommend_list);
	}

	@Override
	protected void onDestroy() {
		requestSender.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from another screen issues a fresh query.
		progressHelper.show(RecommendActivity.this,
				"正在查询公告列表中...", queryCallback);
		requestSender.startDownload("recommendAppService",
				"QueryRecommendAppList", "{}", "MT2", responseCallback,
				1);
	}

}
