/*
 * Shows one inspection report read from a local JSON cache file, not from the network. On each
 * resume that passes the lock check, the "rep" object's fields are copied into text views, and the
 * two numeric times are formatted with DateUtils.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;

import org.json.JSONObject;

public class InspectReportActivity extends BaseActivity {

	/**
	 * Built once when the instance is created, so both preferences must be set before this screen
	 * opens. "A1" and "H2" give "A1H2inspectReport.dat". A missing checkInspectId is concatenated
	 * as "null".
	 */
	private String reportCacheFile = AppPrefs.getString("checkInspectId", null)
			+ AppPrefs.getString("reportHospitalId", "") + "inspectReport.dat";

	private TextView reportIdText = null;
	private TextView nameText = null;
	private TextView sexText = null;
	private TextView departText = null;
	private TextView checkProjectText = null;
	private TextView checkFileText = null;
	private TextView checkTimeText = null;
	private TextView reportTimeText = null;
	private TextView descriptionText = null;
	private TextView diagnoseText = null;
	private TextView suggestText = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 18 with result 7 acts, by logging out. super is not called, and other codes
		// are ignored.
		switch (requestCode) {
		case 18:
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_report);
		setTitleText("检查报告");
		initView();
	}

	/** 初始化视图 */
	private void initView() {

		reportIdText = (TextView) findViewById(R.id.tv_report_id);
		nameText = (TextView) findViewById(R.id.tv_name);
		sexText = (TextView) findViewById(R.id.tv_sex);
		departText = (TextView) findViewById(R.id.tv_depart_name);
		checkProjectText = (TextView) findViewById(R.id.tv_check_project);
		checkFileText = (TextView) findViewById(R.id.tv_check_file);
		checkTimeText = (TextView) findViewById(R.id.tv_check_time);
		reportTimeText = (TextView) findViewById(R.id.tv_report_time);
		descriptionText = (TextView) findViewById(R.id.tv_report_description);
		diagnoseText = (TextView) findViewById(R.id.tv_report_diagnose);
		suggestText = (TextView) findViewById(R.id.tv_report_suggest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ImageLockGuard.checkLockScreen(this)) {
			JSONObject result = FileStore.readTmpJson(reportCacheFile);
			// A missing cache file or missing "rep" object leaves every view as the layout defined
			// it.
			if (result != null) {
				JSONObject jsonReport = JsonUtils.getJsonObject(result, "rep");
				if (jsonReport != null) {
					String colTime = JsonUtils.getString(jsonReport, "colTime");
					String deptName = JsonUtils.getString(jsonReport, "deptName");
					String itemName = JsonUtils.getString(jsonReport, "itemName");
					String pacsId = JsonUtils.getString(jsonReport, "pacsId");
					String patientName = JsonUtils.getString(jsonReport, "patientName");
					String patientSex = JsonUtils.getString(jsonReport, "patientSex");

					String regTime = JsonUtils.getString(jsonReport, "regTime");
					String repDesc = JsonUtils.getString(jsonReport, "repDesc");
					String repDiag = JsonUtils.getString(jsonReport, "repDiag");
					String repState = JsonUtils.getString(jsonReport, "repState");
					String repSuggest = JsonUtils.getString(jsonReport, "repSugg");
					String repTime = JsonUtils.getString(jsonReport, "repTime");
					String reviewTime = JsonUtils.getString(jsonReport, "reviewTime");
					String checkPoint = JsonUtils.getString(jsonReport, "checkPoint");
					// 报告编号
					reportIdText.setText(pacsId);
					nameText.setText(patientName);
					sexText.setText(patientSex);
					departText.setText(deptName);
					checkProjectText.setText(itemName);
					checkFileText.setText(checkPoint);
					descriptionText.setText(repDesc);
					diagnoseText.setText(repDiag);
					suggestText.setText(repSuggest);

					long longRegTime = 0;
					long longRepTime = 0;
					// Each value is parsed on its own. A value that fails to parse stays 0.
					try {
						longRegTime = Long.parseLong(regTime);
					} catch (Exception e) {
					}
					try {
						longRepTime = Long.parseLong(repTime);
					} catch (Exception e) {
					}

					// Zero covers both a failed parse and a real zero, and in either case the time
					// view keeps its layout text.
					if (longRegTime > 0) {
						checkTimeText.setText(DateUtils.formatDate(longRegTime,
								"yyyy-MM-dd HH:mm:ss"));
					}
					if (longRepTime > 0) {
						reportTimeText.setText(DateUtils.formatDate(longRepTime,
								"yyyy-MM-dd HH:mm:ss"));
					}
				}
			}
		}
	}

}
