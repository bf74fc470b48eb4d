/*
 * Lists the user's appointment records page by page. onCreate binds an adapter over the shared
 * records list, attaches a scroll listener and sets pageNo to 1. onResume runs the lock check, may
 * open the gesture-password check, and queries only while records is empty. The first query uses
 * tag 1 and loadMoreRecords uses tag 2 with the current pageNo, so one response handler can tell
 * the two apart. Returning from request code 15 or 16 with result 1 clears records and calls
 * onResume again, which forces a reload.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.OrderRecordAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约记录列表
 */
public class OrderRecordActivity extends BaseActivity {

	private MyListView recordList = null;
	// 无数据提示
	TextView emptyView = null;
	// 数据适配器
	OrderRecordAdapter recordAdapter = null;
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager webService = new DownloadManager();
	// 已加载页
	int pageNo = 0;
	/**
	 * Shared with OrderRecordAdapter and the listener objects; onResume queries again only while
	 * this list is empty.
	 */
	ArrayList records = new ArrayList();
	boolean loading = false;
	int pageCounter = 0;
	// 列表滚动监听器，实现分页加载数据
	private AbsListView.OnScrollListener scrollListener = new OrderListScrollListener(this);
	// 加载等待提示窗取消监听器
	CancelCallback progressListener = new OrderListRefreshCallback(this);
	// 异步加载结果处理
	DownloadCallback queryListener = new OrderListResponseHandler(this);

	// 按当前页码查询预约记录
	static void loadMoreRecords(OrderRecordActivity activity) {
		// Without a network only a toast is shown; no dialog opens and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
		} else {
			activity.progressHelper.show(activity, "正在查询预约记录中...",
					activity.progressListener);
			try {
				JSONObject request = new JSONObject();
				request.put("pageNo", activity.pageNo + "");
				activity.progressHelper.show(activity, "正在查询中...",
						activity.progressListener);
				// Tag 2 marks a next-page request, unlike the tag 1 used by onResume.
				activity.webService.startDownload("orderService", "QueryOrderListPage",
						request.toString(), "PC2", activity.queryListener, 2);
			} catch (JSONException e) {
			}
		}
	}

	// 刷新界面
	public final void refresh() {
		// Reuses onResume, which only queries when records is empty, so a refresh with records
		// already loaded sends nothing.
		onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 锁屏等待界面
		if (requestCode == 18) {
			// A result code of 7 from the lock screen logs the user out and closes the list.
			if (resultCode == 7) {
				LogoutHelper.logout();
				finish();
			}

			return;
		} else if (requestCode == 5) {
			// Request code 5 with result 1 also closes this screen.
			if (resultCode == 1) {
				finish();
			}
			return;
		} else if (requestCode == 15) {
			if (resultCode == 1) {
				// Clearing first is required, because onResume returns early while records holds
				// items.
				records.clear();
				onResume();
			}
			return;
		} else if (requestCode == 16) {
			if (resultCode == 1) {
				records.clear();
				onResume();
			}
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_record);
		recordList = (MyListView) findViewById(R.id.ls_regist_record);
		emptyView = (TextView) findViewById(R.id.tv_no_message);
		setTitle(R.string.regist_order_record);
		// 创建列表适配器和绑定
		recordAdapter = new OrderRecordAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		// 绑定滚动监听器
		recordList.setOnScrollListener(scrollListener);
		// Page numbering starts at 1 once the screen is created.
		pageNo = 1;
	}

	@Override
	protected void onDestroy() {
		webService.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comeOrderRecordActivity");

		if (!ImageLockGuard.checkLockScreen(this)) { // 锁屏等待
			return;
		}
		// Only when no gesture password is currently in effect and a non-empty token exists is the
		// preference named by the ID card number plus "flag" read. If it is true,
		// CheckImageLockActivity opens with request code 18, whose result is handled in
		// onActivityResult.
		if (!AppPrefs.getBoolean("currentHandPassword", false)) {
			String token = AppPrefs.getString("token", null);
			if(!TextUtils.isEmpty(token)){
				String idCardNumber = AppPrefs.getString("idcard", null);
				if(null != idCardNumber){
					boolean isFlag = AppPrefs.getBoolean(idCardNumber + "flag", false);
					if(isFlag){
						Intent requestPassword = new Intent(OrderRecordActivity.this,CheckImageLockActivity.class);
						startActivityForResult(requestPassword, 18);
					}
				}
			}
		}
		// 查询预约记录
		if (records != null && records.size() > 0) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			return;
		}
		progressHelper.show(OrderRecordActivity.this, "正在查询预约记录中...",
				progressListener);
		try {
			JSONObject request = new JSONObject();
			request.put("pageNo", pageNo + "");
			progressHelper.show(OrderRecordActivity.this, "正在查询中...",
					progressListener);
			// The first query uses tag 1, so the handler can treat it as the initial load.
			webService.startDownload("orderService", "QueryOrderListPage",
					"{}", "PC2", queryListener, 1);
		} catch (JSONException e) {
		}

	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		// 绑定返回监听事件
		backButton.setOnClickListener(new OrderRecordBackClickListener(this));
	}

}
