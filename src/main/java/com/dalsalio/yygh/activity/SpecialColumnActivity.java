/*
 * Lists doctor special columns in a pull-to-refresh MyListView. onCreate first tries the startup
 * JSON cached by FileStore and fills the list from its "specialColumn" array; only when nothing is
 * cached does it show a loading dialog and send a ChkUpdate request. showColumns and finishRefresh
 * are static entry points into the activity's private list and loader. onActivityResult logs out
 * on request 18 with result 7, and on result 1 from other requests it passes the result up and
 * finishes.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.ColumnAdapter;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.AppInfo;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生专栏功能
 */
public class SpecialColumnActivity extends BaseActivity {
	/* 医生专栏列表 */
	MyListView columnList;
	/* 页面加载时滚动条 */
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	/* 连接服务器 */
	protected DownloadManager requester = new DownloadManager();
	/* 保存专栏信息 */
	private ArrayList columns = new ArrayList();
	/* dialog取消时回调 */
	private CancelCallback loadingCallback = new SpecialColumnCompleteCallback(
			this);
	/* Http请求回调监听事件 */
	private DownloadCallback responseCallback = new SpecialColumnDataCallback(
			this);
	/* 对话框响应 */
	private DialogInterface.OnClickListener clickListener = new SpecialColumnDialogCloseListener(
			this);

	/**
	 * Static wrapper that lets other classes in the package reach the private loadColumns.
	 */
	static void showColumns(SpecialColumnActivity activity, JSONObject json) {
		activity.loadColumns(json);
	}

	private void loadColumns(JSONObject json) {
		JSONArray column = JsonUtils.getJsonArray(json, "specialColumn");

		// A missing or empty array returns before clearing, so the columns already shown stay in
		// place.
		if ((column == null) || (column.length() <= 0)) {
			return;
		}

		columns.clear();

		for (int i = 0; i < column.length(); i++) {
			// Each column becomes a map of seven string fields keyed by their JSON names, and this
			// list of maps is what ColumnAdapter receives.
			HashMap map = new HashMap();
			JSONObject obj = JsonUtils.getObjectAt(column, i);
			map.put("id", JsonUtils.getString(obj, "id"));
			map.put("title", JsonUtils.getString(obj, "title"));
			map.put("img", JsonUtils.getString(obj, "img"));
			map.put("doc", JsonUtils.getString(obj, "doc"));
			map.put("intro", JsonUtils.getString(obj, "intro"));
			map.put("chkFlag", JsonUtils.getString(obj, "chkFlag"));
			map.put("showNo", JsonUtils.getString(obj, "showNo"));
			columns.add(map);
		}

		// A new adapter is created and set on every load instead of notifying the previous one.
		ColumnAdapter columnAdapter = new ColumnAdapter(columns);
		columnList.setAdapter(columnAdapter);
	}

	/**
	 * 请求更新版本信息
	 */
	final void requestUpdate() {
		JSONObject params = new JSONObject();

		// A JSONException only prints a stack trace; the request still goes out with whatever
		// fields were set, using request id 1.
		try {
			params.put("clientVersion", AppInfo.getVersionName(this));
			params.put("apkName", getString(R.string.apkName));
			params.put("clientType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		loadingDialog.show(this, "正在获取数据...", loadingCallback);
		requester.startDownload("updateService", "ChkUpdate",
				params.toString(), "MT2", responseCallback, 1);
	}

	static void finishRefresh(SpecialColumnActivity activity) {
		activity.columnList.onRefreshComplete("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (18 == requestCode) {
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
		} else if (resultCode == 1) {
			// Result 1 from any request code other than 18 becomes this activity's own result
			// before it finishes, so it is passed on to the caller.
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_doctor);
		// Paired with ImageLoaderThread.detach in onDestroy.
		ImageLoaderThread.attach(this);
		setTitleText("医生专栏");
		columnList = ((MyListView) findViewById(R.id.list1));
		columnList.setOnRefreshListener(new SpecialColumnRetryListener(this));
		columnList.setOnItemClickListener(new SpecialColumnItemClickListener(this));
		JSONObject json = FileStore.readStartup();

		if (json == null)
			requestUpdate();
		else {
			loadColumns(json);
		}
	}

	@Override
	protected void onDestroy() {
		requester.cancel();
		loadingDialog.dismiss();
		ImageLoaderThread.detach();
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
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comeSpecialColumnActivity");
	}
}
