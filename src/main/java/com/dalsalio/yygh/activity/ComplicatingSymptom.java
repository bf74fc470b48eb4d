/*
 * Lists the recommended departments and the further symptoms stored in the cached symptom map
 * file, grouped under pinned headers. groupTitles and groupItems are parallel lists filled in
 * onCreate, and the click and submit listeners work on this activity. querySuggestDepartments
 * sends the given symptom map ids and a hospital id to the symptom service while a cancellable
 * progress dialog is shown. The reply goes to serviceCallback, and onDestroy cancels the pending
 * request and closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.Button;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DepartmentItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplicatingSymptom extends BaseActivity
{
	List groupTitles;
	List groupItems;
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager requestHelper = new DownloadManager();
	/**
	 * Built once at construction from the symptomId preference.
	 */
	private String symptomMapFilePath = AppPrefs.getString("symptomId", null) + "symptomMapList.dat";
	String suggestDepartmentsFilePath="suggestDepartments.dat";
	int requestMode = 1;
	SparseBooleanArray checkedStates = null;
	private Button nextButton = null;
	
	// 根据所选症状查询推荐科室
	static void querySuggestDepartments(ComplicatingSymptom activity, String symMapIds, String hosId)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			activity.progressHelper.show(activity, "正在查询中...", activity.progressListener);
			jsonObj.put("symMapIds", symMapIds);
			jsonObj.put("hosId", hosId);
			activity.requestHelper.startDownload("symptomService", "QuerySymDeptList", jsonObj.toString(), "MT2", activity.serviceCallback, activity.requestMode);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complicating_symptom_list);
		this.nextButton = (Button) findViewById(R.id.btn_next);
		setTitleText("推荐科室和并发症状");
		this.checkedStates = new SparseBooleanArray();
		this.groupTitles = new ArrayList();
		this.groupItems = new ArrayList();
		// Titles and item lists share indices: title 0 goes with the department list and title 1
		// with the symptom list.
		this.groupTitles.add("推荐就诊科室");
		this.groupTitles.add("您是否还有以下症状或条件");
		
		// 推荐科室
		List deptItems = new ArrayList();
		JSONObject jsonObj = FileStore.readTmpJson(this.symptomMapFilePath);
		JSONArray symMapArr = JsonUtils.getJsonArray(jsonObj, "symMapList");	
		JSONArray deptArr = JsonUtils.getJsonArray(jsonObj, "deptList");
		if (deptArr != null && deptArr.length() > 0)
		{
			for (int i = 0 ; i < deptArr.length() ; ++i)
			{
				JSONObject itemObj = JsonUtils.getObjectAt(deptArr, i);
				// Null entries are skipped; each department keeps its name, hospital id and
				// department id.
				if (itemObj != null)
				{
					String deptName = JsonUtils.getString(itemObj, "deptName");
					String hosId = JsonUtils.getString(itemObj,"hosId");
					String deptId = JsonUtils.getString(itemObj, "deptId");
					DepartmentItem item = new DepartmentItem();
					item.setDeptName(deptName);
					item.setHosId(hosId);
					item.setDeptId(deptId);
					deptItems.add(item);
				}
			}
		}
		this.groupItems.add(deptItems);
		
		// 并发症状
		List symptomItems = new ArrayList();
		// Symptoms reuse DepartmentItem, but only the symptom map id and name are filled in.
		if (symMapArr != null)
		{
			for (int i = 0 ; i < symMapArr.length() ; ++i)
			{
				JSONObject itemObj = JsonUtils.getObjectAt(symMapArr, i);
				if (itemObj != null)
				{
					String symMapId = JsonUtils.getString(itemObj, "symMapId");
					String symMapName = JsonUtils.getString(itemObj,"symMapName");
					DepartmentItem item = new DepartmentItem();
					item.setSymMapId(symMapId);
					item.setSymMapName(symMapName);
					symptomItems.add(item);
				}
			}
		}
		this.groupItems.add(symptomItems);
		
		// 没有推荐科室则不显示
		if (((List) this.groupItems.get(0)).isEmpty())
		{
			this.groupTitles.remove(0);
			this.groupItems.remove(0);
		}
		
		PinnedHeaderListView symptomListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		SymptomExpandableAdapter adapter = new SymptomExpandableAdapter(this, (byte) 0);
		symptomListView.setAdapter(adapter);
		symptomListView.setOnPinnedItemClickListener(new SymptomClickListener(this));
		this.nextButton.setOnClickListener(new SymptomSubmitListener(this));
	}

	protected void onDestroy()
	{
		// Cancel and dismiss run before super.onDestroy, so the request and the dialog are both
		// ended with this screen.
		this.requestHelper.cancel();
		this.progressHelper.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Declared last but still set during construction, before onCreate runs, so
	 * querySuggestDepartments finds both callbacks in place.
	 */
	CancelCallback progressListener = new ComplicatingSymptomCallback(this);
	
	DownloadCallback serviceCallback = new SymptomResponseListener(this);
}
