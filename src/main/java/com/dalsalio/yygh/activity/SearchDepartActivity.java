/*
 * Lets the user find one department of the current hospital by filtering, on the device, a list
 * read from the cached file "departs" + hospitalId + ".dat". onCreate flattens every "depart"
 * array under "departList" into DepartmentItem objects, loads past keywords from the
 * "searchDepartText" preference and focuses the input. filterDeparts then matches the typed
 * keyword against each item's name, jpin and qpin. onResume switches between the history list and
 * the result list depending on whether the input is empty, and a child result of 1 is passed back
 * to the caller.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.BaseListAdapter;
import com.dalsalio.yygh.adapter.SearchDepartResultAdapter;
import com.dalsalio.yygh.adapter.HospitalNameAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DepartmentItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于检索并选择一个科室
 *
 */
public class SearchDepartActivity extends BaseActivity{
	/**
	 * Built once when the activity object is created, from the "hospitalId" preference at that
	 * moment; a missing id yields "departsnull.dat".
	 */
	private String departsFileName = "departs"+AppPrefs.getString("hospitalId", null)+".dat";
	EditText searchInput;
	
	/**
	 * Returned with result 1 in onActivityResult; this class only reads these two fields.
	 */
	String selectedDeptName;
	String selectedHisCode;
	private String keyword;
	
	ListView resultList;
	ListView historyList = null;
	
	/**
	 * Every department of the hospital, flattened in onCreate; filterDeparts searches it and never
	 * changes it.
	 */
	private ArrayList departs;
	
	ArrayList historyItems = new ArrayList();
	View clearHistoryFooter = null;
	
	SearchDepartResultAdapter resultAdapter;
	BaseListAdapter historyAdapter = null;
	
	private AdapterView.OnItemClickListener historyItemClickListener = new SearchDepartSuggestClickListener(this);
	
	private AdapterView.OnItemClickListener resultItemClickListener = new SearchDepartResultClickListener(this);
	
	/**
	 * A blank keyword or missing list returns at once and leaves the current results on screen. A
	 * keyword with no match shows a toast and also keeps the old results. A department matches
	 * when its name contains the keyword or its jpin or qpin starts with it: "xn" matches jpin
	 * "xnk" but not "axn". The adapter is reattached to resultList on every non-empty match.
	 */
	public final void filterDeparts() {
		keyword = searchInput.getText().toString().trim();
		if("".equals(keyword)||departs==null){
			return;
		}
		ArrayList items = new ArrayList();			
		for (Iterator iterator = departs.iterator(); iterator.hasNext();) {
			DepartmentItem item = (DepartmentItem) iterator.next();			
			if(item.getName().contains(keyword.trim())||(item.getJpin()!=null&&item.getJpin().startsWith(keyword.trim()))||(item.getQpin()!=null&&item.getQpin().startsWith(keyword.trim()))){
				items.add(item);
			}
		}
		if(items.size()>0){
			resultAdapter.setItems(items);
			resultList.setAdapter(resultAdapter);
			resultAdapter.notifyDataSetChanged();
		}else{
			showToast("暂无匹配科室");
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 from any request passes up, with the chosen department's deptName and
		// deptHisCode that SelectDepartmentActivity stores, and closes the screen. Because this is checked
		// first, request 18 logs out only on result 7.
		if(resultCode == 1){
			setResult(1, new Intent().putExtra("deptName", selectedDeptName).putExtra("deptHisCode", selectedHisCode));
			finish();
		}else if(requestCode == 18 && resultCode == 7){
			LogoutHelper.logout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_depart);
		backButton=(Button)findViewById(R.id.iv_backtitle);
		
		searchInput = (EditText) findViewById(R.id.search_input);
		resultList = (ListView)findViewById(R.id.list);
		this.historyList = (ListView)findViewById(R.id.lv_histry_list);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		clearHistoryFooter = inflater.inflate(R.layout.clear_search_history, null);
		clearHistoryFooter.setOnClickListener(new SearchDepartClearHistoryListener(this));
		this.historyList.addFooterView(clearHistoryFooter);
				
		backButton.setOnClickListener(new SearchDepartCloseListener(this));
		
		resultAdapter = new SearchDepartResultAdapter(this);
		historyAdapter = new HospitalNameAdapter(this, historyItems);
		historyList.setAdapter(historyAdapter);
		
		departs = new ArrayList();
		// A missing file or "departList" leaves departs empty. Entries without a "depart" array,
		// and null objects inside one, are skipped, while the four fields are copied as JsonUtils
		// returns them.
		JSONObject data = FileStore.readTmpJson(departsFileName);
		JSONArray rootArray = JsonUtils.getJsonArray(data, "departList");
		if(rootArray != null && rootArray.length() > 0){
			for (int i = 0; i < rootArray.length(); i++) {
				final JSONArray ja = JsonUtils.getJsonArray(JsonUtils.getObjectAt(rootArray, i), "depart");
				if(ja == null || ja.length() <= 0){
					continue;
				}
				for (int j = 0; j < ja.length(); j++) {
					JSONObject jo = JsonUtils.getObjectAt(ja, j);
					if(jo == null){
						continue;
					}
					DepartmentItem item = new DepartmentItem();
					String deptName = JsonUtils.getString(jo, "deptName");
					String deptId = JsonUtils.getString(jo, "deptId");
					String jpin = JsonUtils.getString(jo, "jpin");
					String qpin = JsonUtils.getString(jo, "qpin");
					item.setName(deptName);
					item.setDeptId(deptId);
					item.setJpin(jpin);
					item.setQpin(qpin);
					this.departs.add(item);
				}
			}
		}
		
		this.departs = this.departs;
		
		searchInput.addTextChangedListener(new SearchDepartTextWatcher(this, searchInput));
		this.resultList.setOnItemClickListener(resultItemClickListener);
		
		// Keywords are stored oldest first and reversed so the newest is on top; the history list
		// and its footer are made visible only when at least one keyword exists.
		String savedText = AppPrefs.getString("searchDepartText", null);
		if (!TextUtils.isEmpty(savedText)) {
			String[] ss = savedText.split(",");
			if (ss != null && ss.length > 0) {
				for (String s : ss) {
					historyItems.add(s);
				}
			}
			if (historyItems != null && !historyItems.isEmpty()) {
				Collections.reverse(historyItems);
				this.clearHistoryFooter.setVisibility(View.VISIBLE);
				this.historyList.setVisibility(View.VISIBLE);
				this.historyAdapter.notifyDataSetChanged();
			}
		}
		
		this.historyList.setOnItemClickListener(historyItemClickListener);
		
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		// Focus is requested first, and the keyboard task runs on the UI thread 100 ms later.
		searchInput.postDelayed(new SearchDepartShowKeyboardTask(this), 100);
		

	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing below runs unless the lock check passes. An empty input shows the history and
		// hides the results, but only when history exists; otherwise visibility stays as it was. A
		// non-empty input hides the history and shows the results, refreshing the adapter without
		// filtering again.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "searchDepartEvent");
			keyword = searchInput.getText().toString().trim();
			if(TextUtils.isEmpty(keyword)){
				if(!(historyItems == null || historyItems.isEmpty())){
					this.historyList.setVisibility(View.VISIBLE);
					this.clearHistoryFooter.setVisibility(View.VISIBLE);
					this.resultList.setVisibility(View.GONE);
					historyAdapter.notifyDataSetChanged();
				}
			}else{
				this.historyList.setVisibility(View.GONE);
				this.clearHistoryFooter.setVisibility(View.GONE);
				this.resultList.setVisibility(View.VISIBLE);
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

}
