/*
 * Lists the hospitals whose reports can be queried and lets the user pick one. onResume builds the
 * list through loadHospitals when FileStore has a cached hospital list; otherwise it asks
 * hospitalService QueryHosByBusinessStatus with type "2", and queryCallback takes the reply. The
 * adapter, hospitalList and hospitalFilter are package fields that the item-click, filter and
 * search-watcher classes reach through the activity they are built with. onDestroy cancels the
 * client and dismisses the dialog.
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
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSelectHospitalActivity extends BaseActivity {

	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager serviceClient = new DownloadManager(); // 网络访问客户端
	HospitalListAdapter hospitalAdapter = null;

	ListView hospitalListView = null;
	/**
	 * Untyped list of SevenStringBean items, replaced on each resume that finds the cached file.
	 */
	ArrayList hospitalList;

	TextView hospitalNameInput = null;
	String hospitalFilter = null;
	
	private View.OnClickListener moreClickListener = new ReportSelectHospitalFilterClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ReportSelectHospitalItemClickListener(this);
	private CancelCallback progressListener = new ReportSelectHospitalRefreshCallback(this);
	private DownloadCallback queryCallback = new ReportSelectHospitalLoadCallback(this);

	/**
	 * Turns the cached JSON into beans: each data.hosList entry gives first = hoslId, second =
	 * hosName, seventh = hosScan. A missing or empty hosList yields an empty list, and null
	 * entries are skipped, so the result can be shorter than hosList.
	 */
	static ArrayList loadHospitals() {
		ArrayList items = new ArrayList();

		JSONObject jsonString = FileStore.readReportHospitalList();
		JSONObject data = JsonUtils.getJsonObject(jsonString, "data");

		JSONArray list = JsonUtils.getJsonArray(data, "hosList");
		if ((list == null) || (list.length() <= 0))
			return items;

		for (int i = 0; i < list.length(); i++) {
			JSONObject objHospital = JsonUtils.getObjectAt(list, i);
			if (objHospital == null)
				continue;

			SevenStringBean itemContent = new SevenStringBean();

			String hospitalId = JsonUtils.getString(objHospital, "hoslId");
			String hospitalName = JsonUtils.getString(objHospital, "hosName");
			String hospitalScan = JsonUtils.getString(objHospital, "hosScan");
			String scanInfo = "医院scan=" + hospitalScan;
			itemContent.setFirst(hospitalId);
			itemContent.setSecond(hospitalName);
			itemContent.setSeventh(hospitalScan);

			items.add(itemContent);
		}

		return items;
	}

	@Override
	public final void setTitleText(String title) {
		// Looks up the title views, moreButton included, which onResume may hide later; onCreate
		// calls this after setContentView so the lookups succeed.
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		moreButton = (Button) findViewById(R.id.btn_more);

		titleView.setText(title);

		backButton.setOnClickListener(new ReportSelectHospitalCloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_hospital1);
		setTitleText("可查医院");

		hospitalListView = (ListView) findViewById(R.id.lv_hospital_list);
		hospitalNameInput = (TextView) findViewById(R.id.et_hospital_name);

		hospitalAdapter = new HospitalListAdapter(this);
		hospitalListView.setAdapter(hospitalAdapter);
		hospitalListView.setOnItemClickListener(itemClickListener);
		// Each edit of the name field reaches ReportSelectHospitalSearchWatcher, which holds this
		// activity.
		hospitalNameInput.addTextChangedListener(new ReportSelectHospitalSearchWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A false result from the lock-screen check skips both the cache load and the network
		// request.
		if (!ImageLockGuard.checkLockScreen(this))
			return;
		
		// The more button is hidden only when a non-empty token is stored; otherwise it stays as
		// laid out.
		if (!TextUtils.isEmpty(AppPrefs.getString("token", null)))
			moreButton.setVisibility(View.GONE);
		
		// The cache is read twice, once here to test it exists and again inside loadHospitals;
		// once it exists, later resumes never ask the network.
		if (FileStore.readReportHospitalList() != null) {
			hospitalList = loadHospitals();
			hospitalAdapter.setItems(hospitalList);
			hospitalAdapter.notifyDataSetChanged();
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.no_network));
				return;
			}
			
			try {
				JSONObject jsonbody = new JSONObject();
				jsonbody.put("type", "2");
				
				// The dialog's cancel goes to progressListener, and the reply reaches
				// queryCallback with request code 1.
				loadingDialog.show(this, "正在查询医院信息中...", progressListener);
				serviceClient.startDownload("hospitalService", "QueryHosByBusinessStatus",
						jsonbody.toString(), "MT2", queryCallback, 1);
			} catch (JSONException exp) {
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		serviceClient.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 18 returning result code 7 triggers logout; every other result is
		// ignored.
		if (requestCode == 18 && resultCode == 7) {
			LogoutHelper.logout();
		}
	}
}
