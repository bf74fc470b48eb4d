/*
 * Shows the doctors of one special column, chosen by the "colId" and "colTitle" intent extras.
 * onCreate titles the screen, binds CollectDoctorAdapter to the doctors list, attaches the
 * item-click and refresh listeners and immediately requests the column's doctors. showDoctors
 * rebuilds the doctors list in place from the "docList" array inside "data" and notifies the
 * adapter, and finishRefresh ends the list's refresh state. Analytics in onResume are gated on
 * ImageLockGuard.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.CollectDoctorAdapter;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *栏目医生功能
 */
public class SpecialColumnDoctorActivity extends BaseActivity {
	private String columnId;
	private String columnTitle;
	MyListView doctorList = null;
	/* 页面加载时滚动条 */
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	/* 连接服务器 */
	protected DownloadManager requester = new DownloadManager();
	CollectDoctorAdapter doctorAdapter = null;
	ArrayList doctors = new ArrayList();
	/**
	 * Request id passed with every doctor-list request.
	 */
	int requestCode = 1;
	/* 医生Item点击事件 */
	private AdapterView.OnItemClickListener itemClickListener = new SpecialColumnDoctorItemClickListener(this);
	/* dialog取消时回调 */
	private CancelCallback loadingCallback = new SpecialColumnDoctorLoadCallback(this);
	/* Http请求回调监听事件 */
	private DownloadCallback responseCallback = new SpecialColumnDoctorResponseListener(this);
	/* 对话框响应 */
	private DialogInterface.OnClickListener clickListener = new SpecialColumnDoctorDialogCloseListener(this) ;

	/**
	 * 解析服务器返回的医生列表并刷新显示
	 */
	static void showDoctors(SpecialColumnDoctorActivity activity, JSONObject json) {
		// A missing "data" object, or a missing or empty "docList", returns early and leaves the
		// current doctors shown.
		JSONObject data = JsonUtils.getJsonObject(json, "data");
		if (data == null) {
			return;
		}
		JSONArray docList = JsonUtils.getJsonArray(data, "docList");
		if ((docList == null) || (docList.length() <= 0)) {
			return;
		}

		// The same list object passed to the adapter in onCreate is cleared and refilled, and then
		// the adapter is notified instead of being recreated.
		activity.doctors.clear();
		for (int i = 0; i < docList.length(); i++) {
			JSONObject obj = JsonUtils.getObjectAt(docList, i);
			// Each entry copies ten string fields into a DoctorInfo, under the same names as in
			// the JSON.
			DoctorInfo doctor = new DoctorInfo();
			doctor.setPltHosId(JsonUtils.getString(obj, "pltHosId"));
			doctor.setPltDocId(JsonUtils.getString(obj, "pltDocId"));
			doctor.setHosCode(JsonUtils.getString(obj, "hosCode"));
			doctor.setHosName(JsonUtils.getString(obj, "hosName"));
			doctor.setDeptId(JsonUtils.getString(obj, "deptId"));
			doctor.setDeptName(JsonUtils.getString(obj, "deptName"));
			doctor.setDocId(JsonUtils.getString(obj, "docId"));
			doctor.setDocName(JsonUtils.getString(obj, "docName"));
			doctor.setDocTitle(JsonUtils.getString(obj, "docTitle"));
			doctor.setRateDoc(JsonUtils.getString(obj, "rateDoc"));
			activity.doctors.add(doctor);
		}
		activity.doctorAdapter.notifyDataSetChanged();
	}

	/**
	 * 与服务器交互 查询栏目医生列表
	 */
	final void requestDoctors() {
		JSONObject params = new JSONObject();

		try {
			// columnId comes from the "colId" extra and is null when that extra is missing. The
			// dialog is shown only after the id is put, so a JSONException skips both the dialog
			// and the request.
			params.put("id", this.columnId);
			loadingDialog.show(this, "正在查询医生列表中...", this.loadingCallback);
			requester.startDownload("specialColumnService", "SpecialColumnInfo",
					params.toString(), "MT2",
					this.responseCallback, this.requestCode);
		} catch (JSONException e) {
			String message = "SpecialColumnDoctorActivity查询医生列表出错"
					+ e.getMessage();
		}
	}

	static void finishRefresh(SpecialColumnDoctorActivity activity) {
		activity.doctorList.onRefreshComplete("");
	}

	@Override
	public final void setTitleText(String title) {
		super.setTitleText(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 18 with result 7 logs out, and result 1 from any other request becomes this
		// activity's result before it finishes.
		if (18 == requestCode) {
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
		} else if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_doctor);
		ImageLoaderThread.attach(this);
		this.columnId = getIntent().getStringExtra("colId");
		this.columnTitle = getIntent().getStringExtra("colTitle");
		// TextUtils.isEmpty treats null as empty, so a missing or empty title falls back to the
		// default text.
		if (!TextUtils.isEmpty(this.columnTitle))
			super.setTitleText(this.columnTitle);
		else
			super.setTitleText("栏目医生");
		this.doctorAdapter = new CollectDoctorAdapter(this,
				this.doctors);
		this.doctorList = ((MyListView) findViewById(R.id.list1));
		this.doctorList.setAdapter(this.doctorAdapter);
		this.doctorList.setOnItemClickListener(this.itemClickListener);
		this.doctorList
				.setOnRefreshListener(new SpecialColumnDoctorRetryListener(this));
		// The request is sent last, after the adapter and listeners are in place.
		this.requestDoctors();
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
		// The analytics session and event are recorded only when ImageLockGuard.checkLockScreen
		// returns true; super.onResume always runs.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "comeSpecialColumnDoctorActivity");
		}
	}
}
