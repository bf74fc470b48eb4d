/*
 * Searches hospitals, departments or doctors by keyword and lists the results, with an optional
 * area filter and a stored search history. The "searchType" preference, "0", "1" or "2", selects
 * SearchHos, SearchDept or SearchDoc on "searchService" with request codes 1 to 3. The area list
 * is read from the cached areas.dat or fetched with QueryAreaList under code 4, and one
 * responseCallback receives all four replies. search() resets paging and records the keyword,
 * while onScrollStateChanged asks for more when the last row is reached and hasMore is set.
 * onResume relabels the type, re-runs a pending search and reloads areas each time the lock check
 * passes.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SelectableDialogAdapter;
import com.dalsalio.yygh.adapter.BaseListAdapter;
import com.dalsalio.yygh.adapter.HospitalNameAdapter;
import com.dalsalio.yygh.adapter.SearchResultAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.AreaItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDepAndDocActivity extends ListActivity implements AbsListView.OnScrollListener {
	
	EditText searchInput;
	ListView resultList;
	
	ProgressDialogHelper loadingDialog=new ProgressDialogHelper();
	protected DownloadManager serviceRequest=new DownloadManager();
	
	BaseListAdapter resultAdapter = null;
	BaseListAdapter historyAdapter = null;
	
	String keyword = null;
	/**
	 * Sent as a string in every request; search() and onCreate set it to 1, and a load-more
	 * request sends whatever value it holds at that moment.
	 */
	int page = 0;
	
	/**
	 * Index of the last row on screen, kept by onScroll and compared with the last adapter index
	 * when scrolling stops.
	 */
	private int lastVisibleIndex = 0;

	/**
	 * Gates the load-more request in onScrollStateChanged; this class only reads it.
	 */
	boolean hasMore = false;
	
	// 查询结果LIST
	ArrayList results = new ArrayList();
	/**
	 * Keywords shown newest first in historyListView, backed by the comma-joined "searchText"
	 * preference, which is stored oldest first.
	 */
	ArrayList searchHistory = new ArrayList();
	
	
	// 查询类型选择
	private LinearLayout selectSearchLayout=null;
	// 查询类型  医院[0]科室 [1] 医生[2]
	private TextView searchTypeView=null;
	
	ListView historyListView = null;
	
	// 回退
	private Button backButton=null;
	// 全部
	TextView allView=null;
	// 地区
	TextView areaView=null;
	// 所属分类
	LinearLayout categoryLayout=null;
	
	/**
	 * Cache file that loadAreas tries before any network request.
	 */
	String areaFileName = "areas.dat";
	ArrayList areaList = new ArrayList();
	/**
	 * Added to the search body as "areaId" only when non-empty, so null or empty searches every
	 * area.
	 */
	String areaId = null;
	
	View imageOne = null;
	View imageTwo = null;
	
	// 清除历史记录按钮
	View clearHistoryFooter = null;
	
	private Toast toast;
	
	/**
	 * Holds the "pwd" intent extra; only the value "1" makes the type selector unclickable.
	 */
	String pickHospitalOnly="";
	
	// 搜索历史列表item选择事件处理
	private AdapterView.OnItemClickListener historyItemClickListener = new SearchDepAndDocItemClick(this);
	
	// 搜索结果列表item选择事件处理
	private AdapterView.OnItemClickListener resultItemClickListener = new SearchResultItemClick(this);
	
	private CancelCallback loadingCallback = new SearchDepAndDocDialogCallback(this);
	
	private DownloadCallback responseCallback = new SearchDepAndDocNetCallback(this);

	@SuppressWarnings("unchecked")
	final void search() {
		// Results are cleared and page reset before the request, and the history is updated for
		// any non-empty keyword even when there is no network. A keyword already in the preference
		// string is only moved to the front of the in-memory list, leaving the stored order
		// unchanged. A new keyword is appended to the end of the string and inserted at the front
		// of the list. Example: stored "a,b" with list [b, a] and keyword "c" gives "a,b,c" and
		// [c, b, a].
		results.clear();
		page = 1;
		keyword = searchInput.getText().toString();
		requestSearch(keyword);
		hideKeyboard();
		boolean hasRecord = false;// 是否存在记录
		if (!TextUtils.isEmpty(keyword)) {//不为空的时候才会进去
			String savedText = AppPrefs.getString("searchText", null);// 保存名称
			if (!TextUtils.isEmpty(savedText)) {//保存的历史记录不为空的时候判断进行什么操作
				String[] ss = savedText.split(",");//把存放命名的跟据","分割成一个数组
				if (ss != null && ss.length > 0) {//检查该数据是否为空，如果不为空进去查询是否存在该字符串
					for (String s : ss) {
						if (s.equals(keyword)) {
							searchHistory.remove(keyword);
							searchHistory.add(0, keyword);
							hasRecord = true;
							break;
						}
					}
				}
			}
			if (!hasRecord) {//不存在相同的字符串，需要保存
				if (savedText != null) {//历史保存的数据不为空时追加在末尾
					AppPrefs.putString("searchText", savedText + "," + keyword);
				} else {//将关键字放入文件中
					AppPrefs.putString("searchText", keyword);
				}
				searchHistory.add(0, keyword);//历史记录插入第一位
			}
		}
	}

	// 弹出地区选择对话框
	final void showAreaDialog(Context context) {
		// The area grid opens at the top right, offset down by the title bar height, at 60% of the
		// display width, so 648 px on a 1080 px screen. The highlighted cell is the area whose
		// name matches areaView's text, or the first area when none matches.
		Dialog dialog = new Dialog(this, R.style.my_dialog);
		View view = View.inflate(this, R.layout.custom_dialog, null);
		dialog.setContentView(view);
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		SelectableDialogAdapter areaAdapter = new SelectableDialogAdapter(context);
		areaAdapter.setItems(areaList);
		gridView.setAdapter(areaAdapter);
		gridView.setOnItemClickListener(new SearchAreaSelectListener(this, areaAdapter, dialog));
		areaAdapter.setSelectedPosition(Integer.valueOf(findAreaIndex(areaView.getText().toString())));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.y = (int) getResources().getDimension(R.dimen.title_height);
		attributes.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
		window.setAttributes(attributes);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * An empty keyword is rejected with a toast before the network is checked. The dialog is shown
	 * before the type is read from preferences, and the request code passed (1, 2 or 3) tells
	 * responseCallback which type answered.
	 */
	private void requestSearch(String keyword) {
		if(TextUtils.isEmpty(keyword)){
			showToast("关键字不能为空！");
		}else if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.no_network));
		}else{
			JSONObject params = new JSONObject();
			try {
				params.put("key", keyword);
				params.put("page", page + "");
				if (!TextUtils.isEmpty(areaId)){
					params.put("areaId",areaId);
				}
				loadingDialog.show(this, "正在搜索中...", loadingCallback);
				String searchType = AppPrefs.getString("searchType", null);
				if ("0".equals(searchType)) {
					serviceRequest.startDownload("searchService", "SearchHos",params.toString(), "MT2", responseCallback,1);
				} else if ("1".equals(searchType)) {
					  serviceRequest.startDownload("searchService", "SearchDept",params.toString(), "MT2", responseCallback,2);
				} else if("2".equals(searchType)){
					  serviceRequest.startDownload("searchService", "SearchDoc",params.toString(), "MT2", responseCallback,3);
				}
			} catch (JSONException e) {
				
			}
		}
	}
	
	/**
	 * Appends one AreaItem for each usable entry of "areaList", trimming code and name. Null
	 * entries and entries lacking either field are skipped, and an absent or empty array adds
	 * nothing. It does not clear areaList; loadAreas does that first.
	 */
	void parseAreas(JSONObject json) {
		
		JSONArray ja = JsonUtils.getJsonArray(json, "areaList");
		if(ja == null || ja.length() <= 0){
			return;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jsonO = JsonUtils.getObjectAt(ja, i);
			if(jsonO==null)
				continue;
			String code=JsonUtils.getString(jsonO, "areaCode");
			String name=JsonUtils.getString(jsonO, "areaName");
			if(TextUtils.isEmpty(code)||TextUtils.isEmpty(name)){
				continue;
			}
			AreaItem areaItem=new AreaItem(code.trim(), name.trim());
			areaList.add(areaItem);
		}
	}


	final void hideKeyboard() { 
		View view = getCurrentFocus(); 
		if (view != null) { 
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS); 
		} 
	} 
	
	/**
	 * A single Toast is reused, so a new message replaces the text of the current one instead of
	 * queuing another.
	 */
	final void showToast(String text){
		if(toast == null){
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}else{
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * Returns the index of the last area whose name equals the argument, or 0 when none does or
	 * the list is empty; with areas [A, B, A] and name A the result is 2.
	 */
	final int findAreaIndex(String name) {
		int index = 0;
		
		for (int i = 0; i < areaList.size(); i++) {
			AreaItem item = (AreaItem) areaList.get(i);
			if (item.getName().equals(name))
				index = i;
		}
		return index;
	}
	
	/**
	 * The cached file wins: parseAreas runs on it at once, and QueryAreaList is requested with
	 * body "{}" under code 4 only when there is no cache. areaList is cleared first, so each call
	 * rebuilds it instead of appending.
	 */
	final void loadAreas() {
		areaList.clear();
		JSONObject json=FileStore.readTmpJson(areaFileName);
		if (json != null) {
			parseAreas(json);
		}else{
			if(!NetworkUtils.isNetworkAvailable(this)){
				showToast(getString(R.string.no_network));
			}else{
				JSONObject params = new JSONObject();
				loadingDialog.show(this, "正在查询地区...", loadingCallback);
				serviceRequest.startDownload("areaService", "QueryAreaList",params.toString(), "MT2", responseCallback,4);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 18 logs out only on result 7 and never closes this screen. Any other request
		// except 8, 3 and 15 that returns 1 or 4 is passed up as result 1 and finishes the screen.
		// For example, request 5 with result 4 closes it, while request 3 with result 1 does not.
		if(requestCode == 18){
			if(resultCode == 7){
				LogoutHelper.logout();
			}
		}else if(requestCode != 8 && requestCode != 3 && requestCode != 15
				&& (resultCode == 1 || resultCode == 4)){
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_dep_doc);
		searchInput = (EditText) findViewById(R.id.search_input);//search input 搜索查询输入框
		selectSearchLayout=(LinearLayout) findViewById(R.id.ll_select_search);
		
		searchTypeView=(TextView) findViewById(R.id.tv_search_type);
		historyListView=(ListView) findViewById(R.id.lv_listview);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		clearHistoryFooter = inflater.inflate(R.layout.clear_search_history,null);
		clearHistoryFooter.setOnClickListener(new SearchClearClick(this));//点击清除查找的历史记录
		
		// The footer is added before setAdapter, as ListView on older Android requires for
		// footers.
		historyListView.addFooterView(clearHistoryFooter);//来显示历史记录列表
		
		backButton=(Button)findViewById(R.id.iv_backtitle);
		allView=(TextView)findViewById(R.id.all);
		areaView=(TextView)findViewById(R.id.search_area);
		
		categoryLayout=(LinearLayout)findViewById(R.id.search_category);
		
		imageOne=findViewById(R.id.iv_image_one);
		imageTwo=findViewById(R.id.iv_image_two);
		
		// The ListActivity list shows results and pages on scroll; historyListView is a separate
		// list for past keywords.
		resultList = getListView();
		resultAdapter = new SearchResultAdapter(this, results);
		historyAdapter = new HospitalNameAdapter(this, searchHistory);
		
		setListAdapter(resultAdapter);
		historyListView.setAdapter(historyAdapter);
		resultList.setOnItemClickListener(resultItemClickListener);
		resultList.setOnScrollListener(this);
		
		page = 1;
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	    selectSearchLayout.setOnClickListener(new SearchTopLeftClick(this));
	    
	    Intent intent=getIntent();
	   
	    pickHospitalOnly=intent.getStringExtra("pwd");
	    if(pickHospitalOnly!=null&&pickHospitalOnly.equals("1")){
	    	selectSearchLayout.setClickable(false);
	    	
	    }else{
	    	selectSearchLayout.setClickable(true);
	    }
	    
	    historyListView.setOnItemClickListener(historyItemClickListener);
		// 回退
		backButton.setOnClickListener(new SearchDepAndDocBackClick(this));
		
		// 选择地区
		areaView.setOnClickListener(new SearchDepAndDocSearchClick(this));
		allView.setOnClickListener(new SearchDepAndDocClearAreaClick(this));
		
		searchInput.addTextChangedListener(new SearchDepAndDocWatcher(this, searchInput));
		
		// Stored keywords are oldest first, so the list is reversed to put the newest on top; the
		// footer is shown only when at least one keyword exists.
		String savedText = AppPrefs.getString("searchText", null);
		if (!TextUtils.isEmpty(savedText)) {
			String[] ss = savedText.split(",");
			if (ss != null && ss.length > 0) {
				for (String s : ss) {
					searchHistory.add(s);
				}
			}
			if (searchHistory != null && !searchHistory.isEmpty()) {
				Collections.reverse(searchHistory);
				clearHistoryFooter.setVisibility(View.VISIBLE);
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		AppPrefs.putString("searchAreaName", "");
		serviceRequest.cancel();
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
		// Nothing below runs unless the lock check returns true. A missing or unknown type is
		// stored as "0" and labelled 医院 without searching. A known type re-runs search() from page
		// 1 whenever the input is non-empty, so each return to this screen repeats the search.
		// loadAreas then runs on every resume.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "comeSearchDepAndDocActivity");
			String s = searchInput.getText().toString();
			String searchType = AppPrefs.getString("searchType", null);
            if("0".equals(searchType)){
            	searchTypeView.setText("医院");
            	if(!TextUtils.isEmpty(s)){
            		search();
            	}
            }else if("1".equals(searchType)){
            	searchTypeView.setText("科室");
            	if(!TextUtils.isEmpty(s)){
            		search();
            	}
            }else if ("2".equals(searchType)) {
            	searchTypeView.setText("医生");
            	if(!TextUtils.isEmpty(s)){
            		search();
            	}
			}else{
				searchTypeView.setText("医院");
				AppPrefs.putString("searchType", "0");
			}
			loadAreas();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible row 10 with 8 rows on screen gives 17.
		lastVisibleIndex = (firstVisibleItem + visibleItemCount - 1);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// More is requested only when scrolling stops on the last row while hasMore is set: with
		// 20 rows, lastVisibleIndex 19 matches index 19. The request reuses the current keyword
		// and page.
		int itemsLastIndex = resultAdapter.getCount() - 1; //数据集最后一项的索引 
		int lastIndex = itemsLastIndex ;
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex
				&& hasMore){
			requestSearch(keyword);
		}
	}
}
