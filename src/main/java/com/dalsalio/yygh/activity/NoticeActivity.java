/*
 * Shows hospital notices in a MyListView backed by NoticeAdapter over noticeList. loadData (with a
 * progress dialog) and refreshNotices (pull-to-refresh, no dialog) both reach requestNotices,
 * which sends QueryBulletinList for page nextPage; replies go to NoticeListCallback through
 * responseListener. The scroll, refresh and cancel listeners are field initializers that hold this
 * activity, and onResume starts the first load. A request still running is cancelled on back press
 * and on destroy.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsListView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.NoticeAdapter;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of hospital notices (bulletins of type "1"). Pull-to-refresh starts again from page 1;
 * scrolling to the last row loads nextPage while hasNextPage is set.
 */
public class NoticeActivity extends BaseActivity {

	MyListView refreshListView = null;
	ArrayList noticeList = new ArrayList();
	NoticeAdapter adapter = null;
	/**
	 * Page number sent by requestNotices; nothing in this class changes it after its start value
	 * of 1.
	 */
	int nextPage = 1;
	boolean hasNextPage = false;
	/** true while the request under way is a pull-to-refresh, false for a next-page load */
	boolean isRefreshing = false;
	int lastItemIndex = 0;
	protected DownloadManager requestClient = new DownloadManager();
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();

	private AbsListView.OnScrollListener scrollListener = new NoticeScrollListener(this);
	private CancelCallback cancelCallback = new NoticeRefreshCallback(this);
	DownloadCallback responseListener = new NoticeListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		setTitleText("公告列表");
		adapter = new NoticeAdapter(this, noticeList);
		refreshListView = (MyListView) findViewById(R.id.lv_notice_list);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnScrollListener(scrollListener);
		refreshListView.setOnRefreshListener(new NoticePullRefreshListener(this));
	}

	/** 加载下一页公告，显示进度框 */
	final void loadData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			return;
		}
		// Marks the request as a next-page load; refreshNotices does not touch this flag.
		isRefreshing = false;
		progressHelper.show(this, "正在查询公告列表中...", cancelCallback);
		requestNotices(this);
	}

	/** 下拉刷新时加载列表，不显示进度框 */
	static void refreshNotices(NoticeActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			// Without a network no request is sent, so the list's refresh state is ended here.
			activity.refreshListView.onRefreshComplete((String) null);
			return;
		}
		requestNotices(activity);
	}

	private static void requestNotices(NoticeActivity activity) {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("type", "1");
			// With nextPage 3, for example, the body carries type "1" and page 3.
			jsonBody.put("page", activity.nextPage);
			activity.requestClient.startDownload("bulletinService",
					"QueryBulletinList", jsonBody.toString(),
					"MT2", activity.responseListener, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		requestClient.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event cancels; auto-repeats of a held key are skipped, and the
		// key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			requestClient.cancel();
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
		// Analytics and loading run only when checkLockScreen returns true.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "comeNoticeActivity");
			// Loads only while the list is empty, so returning keeps the pages already shown.
			if (noticeList.isEmpty()) {
				loadData();
			}
		}
	}
}
