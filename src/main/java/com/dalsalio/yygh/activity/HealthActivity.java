/*
 * Shows bulletin categories as tabs, and each tab hosts CommonActivity with that category's JSON.
 * On every resume that passes the lock-screen check, it reads the cached "healthList.dat". If the
 * cache exists, the tabs are built from it, but only while the TabHost is still empty. If not,
 * QueryClassBulletinList is requested and responseListener receives the reply. The "toTypeId"
 * extra picks the tab shown first, and updateTabStyles marks the current tab.
 */
package com.dalsalio.yygh.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.AnimationTabHost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthActivity extends TabActivity{

	/**
	 * Passed as the last argument of startDownload for the bulletin query.
	 */
	static int queryType = 1;
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager httpRequester = new DownloadManager();
	/**
	 * Overwritten in onCreate by an extra that may be null. The checks in showTabs use
	 * TextUtils.isEmpty, which also accepts null.
	 */
	private String selectedTypeId = "";
	protected Toast toast;
	String cacheFileName;
	private DownloadCallback responseListener = new HealthResultListener(this);

	private TextView titleText = null;
	private Button backButton = null;
	private Button moreButton = null;

	private ArrayList tabInfos = new ArrayList();
	private AnimationTabHost tabHost;

	private int swipeStartX = 0;
	private int swipeStartY = 0;
	private float swipeDownX = 0;
	private float swipeDownY = 0;
	private int swipeDirection = 0;
	private boolean swiping = false;
	
	private CancelCallback loadingCancelListener = new HealthTaskCallback(this);


	/**
	 * Appends to tabInfos without clearing it, so a second call would add duplicate entries. For
	 * example, three bulletins where the second typeId equals selectedTypeId give tabs "tab0" to
	 * "tab2", with tab 1 shown.
	 */
	final void showTabs(JSONObject result) {
		JSONArray bulletinList = JsonUtils.getJsonArray(result, "bulletinList");
		if (bulletinList != null && bulletinList.length() > 0) {
			for (int i = 0; i < bulletinList.length(); i++) {
				JSONObject rootobj = JsonUtils.getObjectAt(bulletinList, i);
				String typeName = JsonUtils.getString(rootobj, "typeName");
				String typeId = JsonUtils.getString(rootobj, "typeId");
				String str = null;
				// A null list element gives an entry whose content string stays null.
				if (rootobj != null) {
					str = rootobj.toString();
				}
				tabInfos.add(new HealthEntry(this, typeName, typeId, str));
			}
		}

		tabHost.setup();
		int index = 0;
		int tabCount = tabInfos.size();
		for (int i = 0; i < tabCount; i++) {
			HealthEntry entry = (HealthEntry) tabInfos.get(i);

			LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.meeting_tab_head, null);
			String name = entry.name;
			TextView nameText = (TextView) view.findViewById(R.id.tv_text);
			nameText.setText(name);

			TabHost.TabSpec spec = tabHost.newTabSpec("tab" + i);
			spec.setIndicator(view);

			Intent tabIntent = new Intent(HealthActivity.this, CommonActivity.class);
			// entry.url is sent as the "typeId" extra and is also what is compared with
			// selectedTypeId below.
			tabIntent.putExtra("typeId", entry.url);
			tabIntent.putExtra("typeName", entry.name);
			tabIntent.putExtra("index", i);
			tabIntent.putExtra("tabObjStr", entry.content);
			spec.setContent(tabIntent);
			tabHost.addTab(spec);

			// If several entries match, the last one wins. With no match, or with no
			// selectedTypeId, tab 0 is shown.
			if (!TextUtils.isEmpty(selectedTypeId) && selectedTypeId.equals(entry.url)) {
				index = i;
			}
		}
		tabHost.setCurrentTab(index); // 当前显示的
		tabHost.setOnTabChangedListener(new HealthTabChangeListener(this));
		updateTabStyles();

	}

	/**
	 * Gives the current tab a visible image and the green_bg color. Every other tab gets an
	 * invisible image, which still keeps its space, and title_normal. Children that lack either
	 * view are skipped.
	 */
	final void updateTabStyles() {
		int index = tabHost.getCurrentTab();
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			if (view == null) {
				continue;
			}
			View imageView = view.findViewById(R.id.iv_image);
			TextView textView = (TextView) view.findViewById(R.id.tv_text);
			if (imageView == null || textView == null) {
				continue;
			}
			if (index == i) {
				imageView.setVisibility(View.VISIBLE);
				textView.setTextColor(getResources().getColor(R.color.green_bg));
			} else {
				imageView.setVisibility(View.INVISIBLE);
				textView.setTextColor(getResources().getColor(R.color.title_normal));
			}
		}
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result 1 from any request is passed on, and the activity closes.
		if (resultCode == 1) {
			setResult(resultCode);
			finish();
		} else if(requestCode == 18 && resultCode==7){
			LogoutHelper.logout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets a default result of 0, which stays unless a later result replaces it.
		this.setResult(0);
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView. Its layout is then set with
		// setFeatureInt after the content.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.health);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		titleText = (TextView) this.findViewById(R.id.tv_titlebar);
		titleText.setText(R.string.title_health);
		backButton = (Button) this.findViewById(R.id.iv_backtitle);
		moreButton = (Button) this.findViewById(R.id.btn_more);
		moreButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new HealthCloseListener(this));

		tabHost = (AnimationTabHost) getTabHost(); // The activity TabHost
		selectedTypeId = getIntent().getStringExtra("toTypeId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is loaded or requested unless checkLockScreen returns true.
		if(ImageLockGuard.checkLockScreen(this)){
			cacheFileName = "healthList.dat";
			JSONObject result = FileStore.readTmpJson(cacheFileName);
			if (result != null) {
				// Tabs are built only while the host has none, so resuming does not add them
				// again.
				if(tabHost.getTabCount() == 0){
					showTabs(result);
				}
	
			} else {
				boolean isNetworkOK = NetworkUtils.isNetworkAvailable(this);
				if (isNetworkOK) {
					JSONObject params = new JSONObject();
					
					loadingDialog.show(HealthActivity.this, "正在查询中...", loadingCancelListener);
					// The query is sent with an empty JSON object, "{}", as its body.
					httpRequester.startDownload("bulletinService", "QueryClassBulletinList", params.toString(), "MT2", responseListener, queryType);
				} else {
					String noNetworkTip = getString(R.string.no_network);
					// One Toast is reused, so repeated resumes without a network replace its text
					// instead of creating new toasts.
					if (toast == null) {
						toast = Toast.makeText(this, noNetworkTip, Toast.LENGTH_SHORT);
					} else {
						toast.setText(noNetworkTip);
						toast.setDuration(Toast.LENGTH_SHORT);
					}
					toast.show();
				}
			}
		}
	}

}
