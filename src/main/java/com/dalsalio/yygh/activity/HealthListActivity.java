/*
 * Shows a paged list of bulletins for one type taken from the launching Intent. onCreate wires an
 * adapter over the items list and sets page to 1, and onResume calls loadList while items is
 * empty. loadList and refreshList send the same "MessageListByType" request with typeId and page,
 * and both route the reply to responseHandler. loadList shows a progress dialog, while refreshList
 * serves pull-to-refresh without one. Scrolling, clicks, refresh and cancel are handled by
 * separate listener objects built with this activity, which can reach its package-visible paging
 * fields.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.HealthListAdapter;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.CompressedImageLoaderThread;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthListActivity extends BaseActivity {

	MyListView listView = null;
	HealthListAdapter adapter = null;
	ProgressDialogHelper progressDialog = new ProgressDialogHelper();

	protected DownloadManager requester = new DownloadManager();
	// 列表起始位页码
	int page = 0;
	boolean loading = false;

	/**
	 * The same list object is given to the adapter, so rows added here are what the list view
	 * displays.
	 */
	ArrayList items = new ArrayList();

	boolean listEnded = false;
	int totalCount = 0;// 总查询数据条数

	/**
	 * Overwritten in onCreate by the "typeId" extra, which is null when the Intent lacks it.
	 */
	String typeId = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent arg2) {
		if (requestCode == 18 && resultCode == 7) {
			LogoutHelper.logout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		CompressedImageLoaderThread.attach(this);
		setTitleText(getIntent().getStringExtra("typeName"));

		typeId = getIntent().getStringExtra("typeId");

		adapter = new HealthListAdapter(this);
		adapter.useDefaultImage();
		adapter.setItems(items);

		listView = (MyListView) findViewById(R.id.lv_notice_list);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new HealthListRefreshListener(this));
		// Set after the listeners are wired and before onResume's first loadList, so the first
		// request asks for page 1.
		page = 1;
	}

	@Override
	protected void onDestroy() {
		CompressedImageLoaderThread.attach(this);
		requester.cancel();
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press cancels the request; key repeats do not. Default handling
		// still follows.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			requester.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The listener fields are initialized at construction, before onCreate.
	 */
	private AbsListView.OnScrollListener scrollListener = new HealthListScrollListener(this);
	// 跳转
	private AdapterView.OnItemClickListener itemClickListener = new HealthListItemClickListener(this);
	// 取消请求
	private CancelCallback progressListener = new HealthListFinishListener(this);

	final void loadList() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			return;
		}
		JSONObject requestBody = new JSONObject();
		try {// 消息的传输是json对象
			requestBody.put("typeId", typeId);
			requestBody.put("page", page);
			progressDialog.show(this, "正在查询列表中...", progressListener);
			requester.startDownload("bulletinService", "MessageListByType",
					requestBody.toString(), "MT2", responseHandler, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 下拉刷新时加载列表，不显示进度框
	void refreshList() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			// Offline, the refresh indicator is still closed even though no request is sent.
			listView.onRefreshComplete((String) null);
			return;
		}
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("typeId", typeId);
			requestBody.put("page", page);
			requester.startDownload("bulletinService", "MessageListByType",
					requestBody.toString(), "MT2", responseHandler, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One handler serves both loadList and refreshList, so replies from either path arrive here.
	 */
	DownloadCallback responseHandler = new HealthListResponseHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否需要锁屏
		if (!ImageLockGuard.checkLockScreen(this)) {
			return;
		}
		// 友盟统计当前Activity生命周期
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comeNoticeActivity");
		// Loads only when nothing has been loaded yet, so returning to the screen keeps existing
		// rows without a new request.
		if (items == null || items.isEmpty()) {
			loadList();// 如果页面是空的或者列表是空的
		}
	}
}
