/*
 * Lets the user pick an area and then a hospital within it, keeping the chosen area in AppPrefs.
 * onCreate stores the area from the intent extras or from default resources and may open
 * YYXZActivity; every onResume refreshes the title bar and calls loadAreas. loadAreas fills areas
 * from the areas.dat cache or starts a QueryAreaList download. parseAreas turns an area list into
 * AreaItem entries, makes sure an area is saved and calls loadHospitals, which uses the hospital
 * cache for the saved area or starts a QueryHosList download. Both downloads share one response
 * callback and one cancel callback but pass different request type values.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SelectableDialogAdapter;
import com.dalsalio.yygh.adapter.BaseListAdapter;
import com.dalsalio.yygh.adapter.SelectHospitalAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.AreaItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.CompressedImageLoaderThread;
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

/**
 * 选择医院
 */
public class SelectHospitalActivity extends BaseActivity {
	private ListView hospitalList;

	/**
	 * Set to "hopitals" + areaCode + ".dat" by loadHospitals, so each area has its own hospital
	 * cache.
	 */
	String hospitalCacheFile;

	ProgressDialogHelper loadingHelper = new ProgressDialogHelper();
	protected DownloadManager serviceClient = new DownloadManager();

	/**
	 * Request type value for the hospital list download.
	 */
	int requestType = 1;
	BaseListAdapter adapter = null;

	private LinearLayout areaLayout = null;
	TextView areaNameView = null;
	private String areaCode;
	private String areaName;

	/**
	 * Request type value for the area list download; areaCacheFile is read before any download is
	 * tried.
	 */
	int areaRequestType = 2;
	String areaCacheFile = "areas.dat";

	/**
	 * AreaItem entries shown in the area dialog; loadAreas clears the list before it is refilled.
	 */
	ArrayList areas = new ArrayList();

	/**
	 * 显示区域选择对话框
	 */
	static void showAreaDialog(SelectHospitalActivity activity, Context context) {
		// Builds a grid dialog of areas anchored at the top right, moved down by the title bar
		// height and 60% of the screen wide, e.g. 288 px on a 480 px display.
		Dialog dialog = new Dialog(activity, R.style.my_dialog);
		View dialogView = activity.inflater.inflate(R.layout.custom_dialog, null);
		dialog.setContentView(dialogView);
		GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
		SelectableDialogAdapter areaAdapter = new SelectableDialogAdapter(context);
		areaAdapter.setItems(activity.areas);
		gridView.setAdapter(areaAdapter);
		gridView.setOnItemClickListener(new AreaItemClickListener(activity, areaAdapter, dialog));
		// Preselects the area whose name matches the label in the title bar.
		areaAdapter.setSelectedPosition(Integer.valueOf(activity.indexOfArea(activity.areaNameView.getText().toString())));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.y = (int) activity.getResources().getDimension(R.dimen.title_height);
		attributes.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
		window.setAttributes(attributes);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 解析区域信息
	 */
	void parseAreas(JSONObject jsonObject) {
		// Items that are missing or have an empty code or name are skipped; the kept values are
		// trimmed.
		JSONArray areaArray = JsonUtils.getJsonArray(jsonObject, "areaList");
		if (areaArray != null && areaArray.length() > 0) {
			for (int i = 0; i < areaArray.length(); i++) {
				JSONObject areaItem = JsonUtils.getObjectAt(areaArray, i);
				if (areaItem != null) {
					String areaCode = JsonUtils.getString(areaItem, "areaCode");
					String areaName = JsonUtils.getString(areaItem, "areaName");
					if (!TextUtils.isEmpty(areaCode)
							&& !TextUtils.isEmpty(areaName)) {
						AreaItem area = new AreaItem(areaCode.trim(),
								areaName.trim());
						areas.add(area);
					}
				}
			}
		}

		// 已经保存过区域信息，不做任何操作
		if (TextUtils.isEmpty(AppPrefs.getString("areaCode", null))
				|| TextUtils.isEmpty(AppPrefs.getString("areaName", null))) {
			// 未保存过区域信息，保存默认区域信息
			AppPrefs.putString("areaCode", getString(R.string.default_areacode));
			AppPrefs.putString("areaName", getString(R.string.default_areaname));
		}
		// Hospitals load only after an area is saved, because their cache file name and request
		// both use the saved areaCode.
		loadHospitals();
	}

	final void loadAreas() {
		// Cleared first because parseAreas only appends, so repeated resumes would otherwise
		// duplicate areas.
		areas.clear();
		// A cached area list is used even without a network; a download is tried only when there
		// is no cache.
		JSONObject cachedResults = FileStore.readTmpJson(areaCacheFile);
		if (cachedResults != null) {
			parseAreas(cachedResults);
		} else {
			if (!NetworkUtils.isNetworkAvailable(SelectHospitalActivity.this)) {
				showToast(getString(R.string.no_network));
			} else {
				JSONObject obj = new JSONObject();
				loadingHelper.show(this, "正在查询中...", loadingListener);
				serviceClient.startDownload("areaService",
						"QueryAreaList", obj.toString(),
						"MT2", responseHandler, areaRequestType);
			}
		}
	}

	/**
	 * 计算当前选择的下标
	 * 
	 * @param selectedArea
	 * @return
	 */
	final int indexOfArea(String selectedArea) {
		// Returns the last index whose name equals selectedArea, or 0 when none match, e.g. areas
		// "A","B" with "B" give 1, and "C" gives 0.
		int ret = 0; // 首项有默认值
		for (int i = 0; i < areas.size(); i++) {
			if (((AreaItem) areas.get(i)).getName().equals(selectedArea)) {
				ret = i;
			}
		}
		return ret;
	}

	private AdapterView.OnItemClickListener itemClickListener = new SelectHospitalItemClickListener(
			this);

	private DownloadCallback responseHandler = new HospitalDataCallback(this);

	private CancelCallback loadingListener = new HospitalCompleteCallback(this);

	final void loadHospitals() {
		// A new adapter is built on every call and receives the cache file name through setTitle
		// below.
		adapter = new SelectHospitalAdapter(this);
		hospitalList.setAdapter(adapter);
		hospitalList.setOnItemClickListener(itemClickListener);

		hospitalCacheFile = "hopitals"
				+ AppPrefs.getString("areaCode", null) + ".dat";
		adapter.setTitle(hospitalCacheFile);

		String hosPathMsg = "医院文件路径111 cusDir=" + hospitalCacheFile;

		JSONObject cachedResults = FileStore.readTmpJson(hospitalCacheFile);
		JSONArray hosArray = JsonUtils.getJsonArray(cachedResults, "hosList");
		// A cached hosList only refreshes the adapter; otherwise, with a network, a request
		// carrying {"areaCode": saved code} is sent.
		if (hosArray != null) {
			adapter.notifyDataSetChanged();
		} else {
			if (!NetworkUtils.isNetworkAvailable(SelectHospitalActivity.this)) {
				showToast(getString(R.string.no_network));
			} else {
				JSONObject obj = new JSONObject();
				try {
					obj.put("areaCode",
							AppPrefs.getString("areaCode", null));
					loadingHelper.show(this, "正在查询中...", loadingListener);
					serviceClient.startDownload("hospitalService",
							"QueryHosList", obj.toString(),
							"MT2", responseHandler, requestType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void setTitleText(String title) {
		// Does not call super; it writes the title, the saved area name (empty if unset) and the
		// area click handler, so areaNameView and areaLayout must already be found in onCreate.
		titleView.setText(title);
		areaNameView.setText(AppPrefs.getString("areaName",
				""));
		areaLayout.setOnClickListener(new AreaSelectClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 18) {
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
		}
		// This check runs for every request code, 18 included.
		if (resultCode == 1) {// 结束本activity和它的子activity
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_hospital);

		areaCode = getIntent().getStringExtra("areaCode");
		areaName = getIntent().getStringExtra("areaName");
		// If either extra is empty both default values are saved; otherwise the extras replace the
		// saved area.
		if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(areaName)) {
			AppPrefs.putString("areaCode", getString(R.string.default_areacode));
			AppPrefs.putString("areaName", getString(R.string.default_areaname));
		} else {
			AppPrefs.putString("areaCode", areaCode);
			AppPrefs.putString("areaName", areaName);
		}

		hospitalList = (ListView) findViewById(R.id.list);
		areaLayout = (LinearLayout) findViewById(R.id.ll_select);
		areaNameView = (TextView) findViewById(R.id.tv_select);

		backButton = (Button) findViewById(R.id.iv_backtitle);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		backButton.setOnClickListener(new ActivityFinishClickListener(this));

		CompressedImageLoaderThread.attach(this);

		// 未设置不再提示时打开 YYXZActivity
		if (!AppPrefs.getBoolean("isNoHintYyxz", false)) {
			// Unless isNoHintYyxz has been set to true, YYXZActivity opens with request 32 each
			// time this screen is created.
			MobclickAgent.onEvent(this, "yyxzClickEvent");
			Intent intent = new Intent(this, YYXZActivity.class);
			this.startActivityForResult(intent, 32);
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the pending download, the dialog and the image loader before teardown.
		serviceClient.cancel();
		loadingHelper.dismiss();
		CompressedImageLoaderThread.detach();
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
			MobclickAgent.onEvent(this, "selectHospitailEvent");
			// Runs on every resume so the area label follows the saved area, then the areas and
			// hospitals are loaded again.
			setTitleText(getResources().getString(R.string.title_hospital));
			loadAreas();
		}
	}
}
