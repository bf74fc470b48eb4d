/*
 * Shows a hospital's departments as two lists: top-level departments, and the sub-departments of
 * the selected one. onResume reads the department list cached under a per-hospital file name. On
 * the first resume after onCreate it selects the first parent and fills the child list from that
 * parent's depart array. When no cache exists it asks the server for the list behind a cancellable
 * loading dialog. Item clicks, the server response and dialog cancelling are handled by listener
 * objects built with this activity, and results from child screens decide whether this screen
 * closes and what it returns.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SelectDepartmentAdapter;
import com.dalsalio.yygh.adapter.SubDepartmentAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择科室页面。<br>
 * 树形展开显示所有科室
 */
public class SelectDepartmentActivity extends BaseActivity {

	private ListView parentList;
	private ListView childList;
	
	private LinearLayout hospitalDetailLayout;
	private TextView hospitalDetailText;
	
	SelectDepartmentAdapter parentAdapter;
	SubDepartmentAdapter childAdapter;
	
	JSONArray departArray;
	
	/**
	 * 显示进度的对话框
	 */
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	/**
	 * 数据请求服务
	 */
	protected DownloadManager requestService = new DownloadManager();
	
	/**
	 * Page number sent with each department request; nothing here changes it from 1.
	 */
	int requestPage = 1;

	/**
	 * 本地所有科室列表的缓存文件名
	 */
	String departFileName;

	/**
	 * Set in onCreate and cleared once the cached list has been shown, so later resumes only
	 * refresh the parent list and keep the current child list.
	 */
	boolean needReload = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_department);

		hospitalDetailLayout = (LinearLayout) findViewById(R.id.to_hospital_detail);
		hospitalDetailLayout.setOnClickListener(new SelectDepartmentHospitalClickListener(this));
		hospitalDetailText = (TextView) findViewById(R.id.tv_hosdetail);
		hospitalDetailText.setText("查看" + AppPrefs.getString("hospitalName", "医院") + "详情");


		parentList = (ListView) findViewById(R.id.list1);
		childList = (ListView) findViewById(R.id.list2);

		parentAdapter = new SelectDepartmentAdapter(this);
		parentList.setAdapter(parentAdapter);
		
		childAdapter = new SubDepartmentAdapter(this);		
		childList.setAdapter(childAdapter);

		
		parentList.setOnItemClickListener(parentClickListener);
		childList.setOnItemClickListener(childClickListener);
		needReload = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 12 with result 1 stores the chosen department's name and deptHisCode from the
		// returned intent before closing with 1.
		if (requestCode == 12) {
			if (resultCode == 1) {
				// 科室详情可以挂号
				AppPrefs.putString("departName", data.getStringExtra("deptName"));
				AppPrefs.putString("deptHisCode", data.getStringExtra("deptHisCode"));
				this.setResult(1);
				this.finish();
			}
		} else if (requestCode == 18) {
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
		} else if (requestCode == 8) {
			// Request 8 with result 2 only sets result 2, and this screen stays open.
			if (resultCode == 2) {
				this.setResult(2);
			}
		}
		// Any request that returned 1, including request 12, ends this screen with result 1.
		if (resultCode == 1) {
			this.setResult(1);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the pending request and closes the loading dialog before the activity is torn
		// down.
		requestService.cancel();
		loadingDialog.dismiss();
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
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "selectDepartmentEvent");
			setTitleText(getResources().getString(R.string.title_depart, ""));

		
			String hospitalName = AppPrefs.getString("hospitalName", "");

			// The title's more button becomes a search button whose click goes to
			// SelectDepartmentSearchClickListener.
			moreButton.setVisibility(View.VISIBLE);
			
			moreButton.setBackgroundResource(R.drawable.title_search_select);
			moreButton.setOnClickListener(new SelectDepartmentSearchClickListener(this));

			// 用于记住本地缓存的科室列表
			departFileName = "departs" + AppPrefs.getString("hospitalId", null) + ".dat";
			
			// The cache name is built per hospital, so hospitalId 12 gives departs12.dat, and it
			// is handed to the parent adapter.
			parentAdapter.setTitle(departFileName);
			
			
			// 首先查找本地是否已有当前医院科室列表缓存
			JSONArray departs = JsonUtils.getJsonArray(FileStore.readTmpJson(departFileName), "departList");
			// A cached departList skips the network; the first entry's depart array fills the
			// child list so that it matches the selected position 0.
			if (departs != null) {
				if(needReload) {//需要再次刷新子科室列表
					parentAdapter.setTitle(departFileName);
					// 选中第一个父科室
					parentAdapter.setSelectedPosition(0);
					//刷新父科室列表
					parentAdapter.notifyDataSetChanged();
					
					//取出科室列表的第一个主科室下的次级科室
					departArray = JsonUtils.getJsonArray(JsonUtils.getObjectAt(departs, 0), "depart");
					childAdapter.setDepartments(departArray);
					childAdapter.notifyDataSetChanged();
					needReload = false;
				}else {
					//刷新父科室列表
					parentAdapter.notifyDataSetChanged();
				}
			} else {
				// 不存在，重新到服务器获取
				if (!NetworkUtils.isNetworkAvailable(this)) {
					// Without a network only a toast is shown, and the next resume checks the
					// cache and the network again.
					showToast(getString(R.string.no_network));
				} else {
					// 从服务器查询最新科室列表
					JSONObject sends = new JSONObject();
					try {
						// The request body holds only hosId. The dialog is shown before the
						// download starts so that dialogCancelCallback can react if the user
						// cancels while waiting.
						sends.put("hosId", AppPrefs.getString("hospitalId", null));
						loadingDialog.show(this, "正在查询中...", dialogCancelCallback);
						requestService.startDownload("departService",
								"QueryClassDepartList", sends.toString(), "MT2", requestCallback, requestPage);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 一级科室Item被点击事件监听
	 */
	private AdapterView.OnItemClickListener parentClickListener = new SelectDepartmentListClickListener(this);

	/**
	 * 二级科室Item被点击事件监听
	 */
	private AdapterView.OnItemClickListener childClickListener = new SelectDepartmentItemClickListener(this);


	/**
	 * 请求响应
	 */
	private DownloadCallback requestCallback = new SelectDepartmentResponseListener(this);

	/**
	 * 请求中的进度窗口取消时调用
	 */
	private CancelCallback dialogCancelCallback = new SelectDepartmentLoadListener(this);


	/**
	 * 对话框按钮点击监听。
	 */
	private DialogInterface.OnClickListener dialogClickListener = new SelectDepartmentExitListener(this);
}
