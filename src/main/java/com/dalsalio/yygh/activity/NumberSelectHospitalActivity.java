/*
 * Shows the hospitals that can be queried and filters them by the name typed into the search box.
 * On each resume it runs the screen-lock check and hides the more button when a login token is
 * stored. It then fills the adapter from the hospital list cached by FileStore. Only when no
 * cached list exists does it send a QueryHosByBusinessStatus request with type 1, behind a
 * progress dialog that can be cancelled. The response, the cancel, item clicks and search input
 * each go to a separate listener object that is given this activity, so those objects share its
 * fields such as hospitals and hospitalAdapter.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.HospitalListAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.SevenStringBean;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择医院界面<br>
 * 可根据医院名称进行检索
 */
public class NumberSelectHospitalActivity extends BaseActivity {

	/**
	 * Holds the SevenStringBean items built by loadHospitals; only their first (id) and second
	 * (name) values are set.
	 */
	ArrayList hospitals;
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager webService = new DownloadManager();
	// 医院列表适配器
	HospitalListAdapter hospitalAdapter = null;
	// 医院列表
	ListView hospitalList = null;
	// 检索输入框
	private TextView hospitalNameView = null;

	// 列表项点击监听器
	private AdapterView.OnItemClickListener itemClickListener = new NumberSelectHospitalItemClickListener(
			this);
	// 加载等待窗取消监听器
	private CancelCallback progressListener = new HospitalListRefreshCallback(
			this);
	// 处理异步加载结果
	private DownloadCallback queryListener = new HospitalListResponseHandler(
			this);

	/**
	 * Reads the cached JSON as data.hosList and turns each entry into a bean whose first value is
	 * hoslId and second is hosName. A missing or empty array gives an empty list. Entries that are
	 * not objects are skipped, so an array of 3 entries with one non-object yields 2 beans.
	 */
	static ArrayList loadHospitals() {
		JSONObject root = JsonUtils.getJsonObject(
				FileStore.readNumberHospitalList(), "data");
		JSONArray hospitalArray = JsonUtils.getJsonArray(root, "hosList");

		ArrayList result = new ArrayList();
		if (hospitalArray == null || hospitalArray.length() <= 0) {
			return result;
		}
		for (int i = 0; i < hospitalArray.length(); i++) {

			JSONObject hospital = JsonUtils.getObjectAt(hospitalArray, i);
			if (hospital == null) {
				continue;
			}
			SevenStringBean bean = new SevenStringBean();
			String hospitalId = JsonUtils.getString(hospital, "hoslId");
			String name = JsonUtils.getString(hospital, "hosName");
			bean.setFirst(hospitalId);
			bean.setSecond(name);
			result.add(bean);
		}
		return result;
	}

	@Override
	public final void setTitleText(String strTitle) {
		// Binds the title bar views held by BaseActivity; onResume later uses moreButton, so this
		// must run after setContentView and before the first resume.
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		moreButton = (Button) findViewById(R.id.btn_more);
		titleView.setText(strTitle);
		// The back button's clicks go to a listener object that receives this activity.
		backButton.setOnClickListener(new NumberSelectHospitalCloseClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 锁屏等待界面
		if (requestCode == 18) {
			// A result code of 7 from the lock screen logs the user out; any other request code is
			// ignored.
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
			return;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_hospital1);
		// setTitleText looks up views in the layout, so it must follow setContentView.
		setTitleText("可查医院");
		// 页面初始化
		hospitalList = (ListView) findViewById(R.id.lv_hospital_list);
		hospitalNameView = (TextView) findViewById(R.id.et_hospital_name);

		// 创建列表适配器和绑定
		hospitalAdapter = new HospitalListAdapter(this);
		hospitalList.setAdapter(hospitalAdapter);
		hospitalList.setOnItemClickListener(itemClickListener);

		// 检索
		hospitalNameView.addTextChangedListener(new HospitalSearchWatcher(this));

	}

	@Override
	protected void onDestroy() {
		webService.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 锁屏等待
		if (!ImageLockGuard.checkLockScreen(this)) {
			return;
		}
	
		// 判断是否已登录
		String token = AppPrefs.getString("token", null); // 登陆凭证
		if (!TextUtils.isEmpty(token)) {
			moreButton.setVisibility(View.GONE);
		}
		// 查询医院列表
		if (FileStore.readNumberHospitalList() != null) {
			hospitals = loadHospitals();
			hospitalAdapter.setItems(hospitals);
			hospitalAdapter.notifyDataSetChanged();
		} else {
			try {
				JSONObject request = new JSONObject();
				// 按业务状态查询医院
				request.put("type", "1");
				// Cancelling the dialog calls progressListener; the reply reaches queryListener
				// with tag 1.
				progressHelper.show(NumberSelectHospitalActivity.this,
						"正在查询医院信息中...", progressListener);
				webService.startDownload("hospitalService",
						"QueryHosByBusinessStatus", request.toString(), "MT2",
						queryListener, 1);
			} catch (JSONException e) {
			}
		}
	}
}
