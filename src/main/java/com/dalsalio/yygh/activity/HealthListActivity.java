package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.HealthAdapter2;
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

/**
 * Paged list of bulletins for one typeId. Pages are appended as the user scrolls and reset to page
 * 1 on pull-to-refresh.
 */
public class HealthListActivity extends BaseActivity {

	MyListView listView = null;
	HealthAdapter2 adapter = null;
	ProgressDialogHelper progressDialog = new ProgressDialogHelper();

	protected DownloadManager requester = new DownloadManager();
	// 列表起始位页码
	int page = 0;
	boolean loading = false;

	ArrayList items = new ArrayList();

	boolean listEnded = false;
	int totalCount = 0;// 总查询数据条数

	String typeId = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent arg2) {
		// Only request code 18 returning result 7 logs out.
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

		adapter = new HealthAdapter2(this);
		adapter.useDefaultImage();
		adapter.setItems(items);

		listView = (MyListView) findViewById(R.id.lv_notice_list);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new com.dalsalio.yygh.view.RefreshListener() {
			@Override
			public void onRefresh() {
				// 初始化列表页码为第一页
				page = 1;
				listEnded = false;
				refreshList();
			}

		});
		// Requests always start from page 1, since this runs before the first loadList() in
		// onResume.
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
		// The request is cancelled only on the first back event, and default handling then
		// continues.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			requester.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisible,
				int visibleItems, int maxItems) {
			// Loading fires only when the last visible row is both the adapter's last item and the
			// list's last row. For example, firstVisible 5 with 6 visible gives lastItem 10, which
			// needs 11 rows in both.
			int lastItem = firstVisible + visibleItems - 1;

			if (!loading && !listEnded && lastItem == adapter.getCount() - 1
					&& lastItem == maxItems - 1) {
				// The flag is set before the request so repeated onScroll calls at the bottom
				// don't start parallel loads. Each callback clears it.
				loading = true;
				loadList();
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	};
	// 跳转
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> av, View view, int index, long id) {
			Object tmp = av.getItemAtPosition(index);
			// Rows that are not JSONObject are ignored.
			if (!(tmp instanceof JSONObject)) {
				return;
			}
			JSONObject json = (JSONObject) tmp;
			String bulletinId = JsonUtils.getString(json, "bulletinId");
			String bulletinTitle = JsonUtils.getString(json, "bulletinTitle");
			Intent intent = new Intent(HealthListActivity.this,
					HealthDetailActivity.class);
			// These extra keys must match the ones HealthDetailActivity reads in onCreate.
			intent.putExtra("bulletinId", bulletinId);
			intent.putExtra("bulletinTitle", bulletinTitle);
			String bbdetail = "健康详情  bulletinTitle=" + bulletinTitle
					+ " bulletinId=" + bulletinId;
			startActivity(intent);
		}
	};
	// 取消请求
	private CancelCallback progressListener = new CancelCallback() {
		@Override
		public void callback(CancelCallback task) {
			requester.cancel();// 取消读取
		}
	};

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
			// The pull indicator must be ended here too, or it stays visible when no request is
			// sent.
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

	DownloadCallback responseHandler = new DownloadCallback() {
		@Override
		public void loaded(JSONObject responseHeaders, JSONObject responseBody) {
			progressDialog.dismiss();
			// Every response ends the pull indicator, including loads started by scrolling.
			listView.onRefreshComplete((String) null);
			loading = false;
			try {
				String respDesc = responseHeaders.getString("respDesc");
				if (JsonUtils.isSuccess(responseHeaders)) {
					// A page 1 response replaces the list (first load or refresh). Later pages
					// append.
					if (page == 1) {// 每次页面页数被重置
						items.clear();
					}
					// 如果连接成功的话获取我们传输的内容
					JSONObject responseDetail = responseBody
							.getJSONObject("responseDetail");
					JSONArray headList = JsonUtils
							.getArray(responseDetail, "messageList");// 获取到消息列表
					int len = 0;
					if (headList != null) {
						len = headList.length();
						for (int i = 0; i < len; i++) {
							JSONObject tmp = headList.getJSONObject(i);
							items.add(tmp);
						}
					}
					// 如果获取到的总条数不等于0的话
					totalCount = JsonUtils.getInt(responseDetail, "totalCount");
					// A zero or negative total leaves the adapter's previous total unchanged.
					if (totalCount > 0) {
						adapter.setTotalCount(totalCount);
					}
					// Pages hold up to 10 rows, and a short page marks the end. For example, 10
					// rows on page 2 make the next request page 3, while 7 rows stop further
					// loads.
					if (len < 10) {
						// 如果返回的数据不足十条的话，说明列表已经到底了
						listEnded = true;
					} else {
						listEnded = false;
						++page;// 下次加载下一页
					}
					adapter.notifyDataSetChanged();
				} else {
					// 提示非成功响应的描述
					showToast(respDesc);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(getString(R.string.unknown_error));
			}
		}

		@Override
		public void timeout() {
			progressDialog.dismiss();
			listView.onRefreshComplete((String) null);
			loading = false;
			showToast(getString(R.string.time_out));

		}

		@Override
		public void error(int statusCode, String errorMessage) {
			progressDialog.dismiss();
			listView.onRefreshComplete((String) null);
			loading = false;
			showError(statusCode);
		}
	};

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
		// The list only loads when empty, so returning from a detail screen keeps the loaded pages
		// and scroll position.
		if (items == null || items.isEmpty()) {
			loadList();// 如果页面是空的或者列表是空的
		}
	}
}
