/*
 * Shows one inspection report that was earlier saved to a temporary JSON file. onCreate builds the
 * list with two inflated header layouts and an adapter. After the lock-screen check passes,
 * onResume reads the file again and copies fields of its report.rep object into the header labels,
 * turning the two time strings into formatted text. A return from request 18 with result 7 logs
 * the user out and closes the screen.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.ReportAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;

import org.json.JSONObject;

public class CheckReportActivity extends BaseActivity 
{
	/**
	 * The file name joins the two preference values and a fixed suffix; it is computed once when
	 * the instance is constructed, so later preference changes do not reach this screen.
	 */
	private String reportFilePath = AppPrefs.getString("checkInspectId", null) + AppPrefs.getString("reportHospitalId", "") + "checkReport.dat" ;
    private TextView reportIdText = null;
	private TextView patientNameText = null;
	private TextView patientSexText = null;
	private TextView departmentText = null;
	private TextView projectText = null;
	private TextView checkFileText = null;
	private TextView checkTimeText = null;
	private TextView reportTimeText = null;
	private ListView reportList = null;
	private ReportAdapter reportAdapter = null;
	private LinearLayout headLayout = null;
	private LinearLayout projectLayout = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the pair request 18 and result 7 is handled; any other result is ignored and the
		// screen stays open.
		if (requestCode == 18 && resultCode == 7)
		{
			LogoutHelper.logout();
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_report);
		setTitleText("检验报告");
		LayoutInflater inflater = getLayoutInflater();
		// Both headers are inflated without a parent, and the labels are looked up inside
		// headLayout rather than the content view because they live in that header.
		headLayout = (LinearLayout) inflater.inflate(R.layout.check_head, null);
		projectLayout = (LinearLayout) inflater.inflate(R.layout.check_project, null);
		reportIdText = (TextView) headLayout.findViewById(R.id.tv_report_id);
		patientNameText = (TextView) headLayout.findViewById(R.id.tv_name);
		patientSexText = (TextView) headLayout.findViewById(R.id.tv_sex);
		departmentText = (TextView) headLayout.findViewById(R.id.tv_depart_name);
		projectText = (TextView) headLayout.findViewById(R.id.tv_check_project);
		checkFileText = (TextView) headLayout.findViewById(R.id.tv_check_file);
		checkTimeText = (TextView) headLayout.findViewById(R.id.tv_check_time);
		reportTimeText = (TextView) headLayout.findViewById(R.id.tv_report_time);
		reportList = (ListView) findViewById(R.id.ll_list);
		// Headers are added before setAdapter, the order older ListView versions require; the
		// check header sits above the project header, and both sit above the adapter rows.
		reportList.addHeaderView(headLayout);
		reportList.addHeaderView(projectLayout);
		reportAdapter = new ReportAdapter(this);
		reportList.setAdapter(reportAdapter);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// 检查是否锁屏
		if (!ImageLockGuard.checkLockScreen(this))
		{
			return;
		}
		
		// The file is read on each resume rather than once in onCreate, so returning to the screen
		// picks up a rewritten file; when the read yields null, the labels keep their old text.
		JSONObject jsonObj = FileStore.readTmpJson(reportFilePath);
		if (jsonObj == null) 
		{
			return;
		}
		
		JSONObject headObj = JsonUtils.getJsonObject(jsonObj, "report");
		JSONObject repObj = JsonUtils.getJsonObject(headObj, "rep");
		if (headObj != null)
		{
			String deptName = JsonUtils.getString(repObj, "deptName");
			String itemName = JsonUtils.getString(repObj, "itemName");
			String patientName = JsonUtils.getString(repObj, "patientName");
			String reviewTime = JsonUtils.getString(repObj, "reviewTime");
            String regTime = JsonUtils.getString(repObj, "regTime");
            String patientSex = JsonUtils.getString(repObj, "patientSex");
            String repState = JsonUtils.getString(repObj, "repState");
            String colTime = JsonUtils.getString(repObj, "colTime");
            String repTime = JsonUtils.getString(repObj, "repTime");
            String sampleName = JsonUtils.getString(repObj, "sampleName");
            String lisId = JsonUtils.getString(repObj, "lisId");
            reportIdText.setText(lisId);
            patientNameText.setText(patientName);
            patientSexText.setText(patientSex);
            departmentText.setText(deptName);
            projectText.setText(itemName);
            checkFileText.setText(sampleName);
            // A time stays 0 when parsing fails: Long.parseLong throws for null, empty or
            // non-numeric text such as "abc", and the catch swallows it.
            long checkTime = 0;
            long reportTime = 0;
            try
            {
                checkTime = Long.parseLong(colTime);
            }
            catch (Exception e)
            {
            }
            try
            {
                reportTime = Long.parseLong(repTime);
            }
            catch (Exception e)
            {
            }
            // Only positive values are formatted, so a 0 left by a failed parse, or a negative
            // number, leaves that label unchanged.
            if (checkTime > 0)
            {
                checkTimeText.setText(DateUtils.formatDate(checkTime, "yyyy-MM-dd HH:mm:ss"));
            }
            if (reportTime > 0)
            {
                reportTimeText.setText(DateUtils.formatDate(reportTime, "yyyy-MM-dd HH:mm:ss"));
            }
            
            // The adapter gets no new rows here; the call only makes the list redraw after the
            // header texts change.
            reportAdapter.notifyDataSetChanged();
		}
	}
}
