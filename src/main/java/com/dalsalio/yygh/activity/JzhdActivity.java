/*
 * Paged lecture list filled from bulletinService QueryBulletinList with type "2". The notices list
 * is shared with MessageAdapter. loadNotices shows a progress dialog and refreshNotices does not,
 * but both send the current page with request code 1 to the same responseListener. page,
 * refreshing, reachedEnd and totalCount are package fields that the scroll, refresh and response
 * classes can read and change.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsListView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.MessageAdapter;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JzhdActivity extends BaseActivity {

	MyListView noticeList = null;
	MessageAdapter noticeAdapter = null;
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager serviceRequester = new DownloadManager();

	int page = 0;
	boolean refreshing = false;
	/**
	 * The same instance is given to the adapter, so the list's rows come from this object.
	 */
	ArrayList notices = new ArrayList();
	boolean reachedEnd = false;
	int totalCount = 0; 

	/** 列表滚动监听 */
	private AbsListView.OnScrollListener scrollListener = new JzhdScrollListener(this);

	/** 当progressDialog被取消的事件，执行的事件 */
	private CancelCallback dialogCancelListener = new JzhdStopCallback(this);
	
	DownloadCallback responseListener = new BulletinListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jzhd_list);
		setTitleText("讲座列表");
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		noticeAdapter = new MessageAdapter(this, notices);

		noticeList = (MyListView) findViewById(R.id.lv_notice_list);
		noticeList.setAdapter(noticeAdapter);
		noticeList.setOnScrollListener(scrollListener);
		noticeList.setOnRefreshListener(new JzhdRefreshListener(this));

		// Set after the views, so the first request asks for page 1.
		page = 1;
	}

	final void loadNotices() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			JSONObject jsonBody = new JSONObject();
			try {
				jsonBody.put("type", "2");
				jsonBody.put("page", page);
				loadingDialog.show(this, "正在查询公告列表中...", dialogCancelListener);
				serviceRequester.startDownload("bulletinService",
						"QueryBulletinList", jsonBody.toString(),
						"MT2", responseListener, 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 标记已加载到末页 */
	static void markReachedEnd(JzhdActivity activity) {
		// Only sets the flag. Nothing here clears it again.
		activity.reachedEnd = true;
	}

	/** 刷新列表，不显示进度框 */
	static void refreshNotices(JzhdActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			// With no network the pull refresh is ended at once with a null text.
			activity.noticeList.onRefreshComplete((String) null);
		} else {
			JSONObject jsonBody = new JSONObject();
			try {
				jsonBody.put("type", "2");
				jsonBody.put("page", activity.page);
				activity.serviceRequester.startDownload("bulletinService",
						"QueryBulletinList", jsonBody.toString(),
						"MT2", activity.responseListener, 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		ImageLoaderThread.detach();
		serviceRequester.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}

	/** 子界面返回时响应的事件 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 18:
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a key repeat cancels pending requests, then normal back
		// handling continues.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			serviceRequester.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "comeJzhdActivity");
			// Loads only when nothing is held yet, so returning to the screen keeps the loaded
			// pages.
			if (notices == null || notices.isEmpty()) {
				loadNotices();
			}
		}
	}
}
