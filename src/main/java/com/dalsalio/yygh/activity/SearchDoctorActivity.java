/*
 * Lets the user search the doctors of the current hospital department. While the box is empty it
 * shows past keywords; once text is typed it shows matching doctors. onCreate builds a list of
 * DoctorInfo from the locally cached scheme JSON, loads the comma-joined keyword history from
 * preferences with the newest first, and opens the keyboard. Text changes go through
 * SearchDoctorTextWatcher, and clicks go through the history and result listeners. filterDoctors
 * sets keyword from the box, and saveSearchHistory records whatever keyword was last set.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.BaseListAdapter;
import com.dalsalio.yygh.adapter.DoctorTitleAdapter;
import com.dalsalio.yygh.adapter.HospitalNameAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索医生。<br>
 * 如果搜索关键字为空，显示历史记录。有输入搜索内容后，过滤医生列表。
 *
 */
public class SearchDoctorActivity extends BaseActivity {

	// 返回按钮
	// 搜索输入框对象
	EditText searchInput;
	/**
	 * 搜索建议的列表控件
	 */
	ListView resultList;
	/**
	 * 搜索建议的列表适配器
	 */
	DoctorTitleAdapter resultAdapter;
	/**
	 * 本地存储的医生列表。
	 */
	private ArrayList doctors ;
	/**
	 * 当前搜索关键字
	 */
	String keyword;
	/**
	 * 当前展示的医生列表的本地缓存文件名
	 */
	private String doctorCacheFile = "h" + AppPrefs.getString("hospitalId", null)
		+ "d" + AppPrefs.getString("deptHisCode", null) + ".dat";
	
	/**
	 * Adapter over searchHistory, attached in onCreate; the history list carries clearHistoryView
	 * as its footer.
	 */
	BaseListAdapter historyAdapter = null;

	ListView historyList = null;
	/**
	 * 历史搜索关键字的集合
	 */
	ArrayList searchHistory = new ArrayList();
	

	/**
	 * 整个清空视图
	 */
	View clearHistoryView = null;

	/**
	 * 历史记录Item点击监听
	 */
	private AdapterView.OnItemClickListener historyClickListener = new SearchDoctorSuggestClickListener(this);

	/**
	 * 搜索结果Item点击监听
	 */
	private AdapterView.OnItemClickListener resultClickListener = new SearchDoctorResultClickListener(this);

	/* 隐藏输入法 */
	void hideSoftInput() {
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 把当前关键字存入搜索历史，已存在的移到最前。
	 */
	void saveSearchHistory() {
		// An empty or null keyword is never saved.
		if (!TextUtils.isEmpty(keyword)) {
			boolean isNew = true;
			// History is stored as one comma-joined string with the oldest first, for example
			// "a,b"; onCreate reverses it so the newest shows at the top.
			String value = AppPrefs.getString("searchDoctorText", null);
			if (!TextUtils.isEmpty(value)) {
				String[] values = value.split(",");
				if (values != null && values.length > 0) {
					for (String name : values) {
						// A keyword that is already stored only moves to the front of the
						// in-memory list; the stored string keeps its order.
						if (name.equals(keyword)) {
							searchHistory.remove(keyword);
							searchHistory.add(0, keyword);
							isNew = false;
							break;
						}
					}
				}
			}
			if (isNew) {
				// With no stored history the keyword becomes the whole string; otherwise it is
				// appended, so "a" plus keyword "b" gives "a,b".
				if (value != null) {
					AppPrefs.putString("searchDoctorText", value + "," + keyword);
				} else {
					AppPrefs.putString("searchDoctorText", keyword);
				}
				searchHistory.add(0, keyword);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_depart);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		searchInput = (EditText) findViewById(R.id.search_input);
		resultList = (ListView) findViewById(R.id.list);
		historyList = (ListView) findViewById(R.id.lv_histry_list);
		clearHistoryView = LayoutInflater.from(this).inflate(
				R.layout.clear_search_history, null);
		clearHistoryView.setOnClickListener(new SearchDoctorClearHistoryListener(this));
		historyList.addFooterView(clearHistoryView);
		backButton.setOnClickListener(new SearchDoctorCloseListener(this));
		resultAdapter = new DoctorTitleAdapter(this);
		historyAdapter = new HospitalNameAdapter(this, searchHistory);
		historyList.setAdapter(historyAdapter);
		
		// 获取当前展示的医生列表
		doctors = new ArrayList();
		// The cache name comes from hospitalId and deptHisCode as they were when this object was
		// built, so 12 and 305 give h12d305.dat, and a missing value joins in as the text null.
		// Entries of schemeList become DoctorInfo items, and null entries are skipped.
		JSONObject jsonTxt = FileStore.readTmpJson(doctorCacheFile);
		JSONArray list = JsonUtils.getJsonArray(jsonTxt, "schemeList");
		JSONObject doctor;
		String doctorLevelName,hisDoctorCode,pltHosId,pltDocId,jpin,qpin;
		if (list != null && list.length() > 0) {
			for (int i = 0, len = list.length(); i < len; i++) {
				doctor = JsonUtils.getObjectAt(list, i);
				if (doctor == null) {
					continue;
				}
				// docName becomes the shown name and docId the doctor id; jpin and qpin are kept
				// for the prefix matching in filterDoctors.
				doctorLevelName = JsonUtils.getString(doctor, "docName");
				hisDoctorCode = JsonUtils.getString(doctor, "docId");
				pltHosId = JsonUtils.getString(doctor, "pltHosId");
				pltDocId = JsonUtils.getString(doctor, "pltDocId");
				jpin = JsonUtils.getString(doctor, "jpin");
				qpin = JsonUtils.getString(doctor, "qpin");
				DoctorInfo doctorInfo2 = new DoctorInfo();
				doctorInfo2.setDocId(hisDoctorCode);
				doctorInfo2.setDocName(doctorLevelName);
				doctorInfo2.setPltDocId(pltDocId);
				doctorInfo2.setPltHosId(pltHosId);
				doctorInfo2.setJpin(jpin);
				doctorInfo2.setQpin(qpin);
				doctors.add(doctorInfo2);
			}
		}
		doctors = doctors;

		searchInput.addTextChangedListener(new SearchDoctorTextWatcher(this, searchInput));
		// 搜索联想点击监听
		resultList.setOnItemClickListener(resultClickListener);

		// 获取历史搜索记录
		// 如果不为空，显示出来
		String value = AppPrefs.getString("searchDoctorText", null);
		if (!TextUtils.isEmpty(value)) {
			// The stored order is oldest first, so reversing after loading puts the latest keyword
			// at the top; the footer and history list are shown only when something was loaded.
			String[] values = value.split(",");
			if (values != null && values.length > 0) {
				for (String name : values) {
					searchHistory.add(name);
				}
			}
			if(searchHistory != null && !searchHistory.isEmpty()){
				Collections.reverse(searchHistory);
				clearHistoryView.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.VISIBLE);
				historyAdapter.notifyDataSetChanged();
			}
		}

		historyList.setOnItemClickListener(historyClickListener);
		
		// 点击搜索，弹起软键盘
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		// The soft keyboard is requested 100 ms later on the UI thread, not directly inside
		// onCreate.
		searchInput.postDelayed(new SearchDoctorShowKeyboardTask(this), 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child screen returning result 1 passes 1 back to the caller and closes the search;
		// request 18 with result 7 logs the user out instead.
		if(resultCode == 1) {
			this.setResult(1);
			this.finish();
		} else if (requestCode == 18 && resultCode == 7) {
			LogoutHelper.logout();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and the list switching run only when checkLockScreen returns true.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "comeSearchDoctorActivity");
			
			// The typed text can survive a pause, so the view is chosen from it. Empty text with
			// history shows the history; any text shows the results; empty text with no history
			// leaves visibility as it was.
			keyword = searchInput.getText().toString().trim();		
			if(TextUtils.isEmpty(keyword)){
				if (searchHistory != null && !searchHistory.isEmpty()) {
					historyList.setVisibility(View.VISIBLE);
					clearHistoryView.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
					historyAdapter.notifyDataSetChanged();
				}
			} else {
				historyList.setVisibility(View.GONE);
				clearHistoryView.setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 从搜索列表中过滤。
	 */
	public final void filterDoctors() {
		keyword = searchInput.getText().toString().trim();
		// Empty input changes nothing, so the last results stay on screen.
		if (!"".equals(keyword) && doctors != null) {		
			ArrayList list = new ArrayList();
			//遍历联想
			for(DoctorInfo d : (ArrayList<DoctorInfo>) doctors) {
				// A doctor matches when its name contains the keyword anywhere, or when jpin or
				// qpin starts with it. For example, keyword zh matches a doctor whose qpin begins
				// with zh even if the name does not contain zh.
				if (d.getDocName().contains(keyword.trim()) || 
						(d.getJpin()!=null && d.getJpin().startsWith(keyword.trim()))||
						(d.getQpin() != null && d.getQpin().startsWith(keyword.trim()))) {
					list.add(d);
				}
			}
			// With no match the adapter keeps its previous items and only a toast is shown.
			if (list.size() > 0) {
				resultAdapter.setItems(list);
				resultList.setAdapter(resultAdapter);
				resultAdapter.notifyDataSetChanged();
			} else {
				showToast("无匹配医生");
			}
		}
	}
}
