/*
 * Identity check by a recent booking. The user gives its date and hospital, and checkOrder sends
 * both with the stored reset token. The date field starts at today in yyyy-MM-dd, and its click
 * listener works with dateSetListener. The hospital comes back from another screen as a name and
 * an id, handled in onActivityResult. The check request is sent with id 1 and answered through
 * apiCallback.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamineRegisterActivity extends BaseActivity {
	EditText timeEdit;
	EditText hospitalEdit;
	/**
	 * Stays empty until a hospital is picked, so a check sent before that carries an empty hosId.
	 */
	String hospitalId = "";
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager apiClient = new DownloadManager();
	DatePickerDialog.OnDateSetListener dateSetListener;
	DownloadCallback apiCallback;
	CancelCallback progressListener;
	
	public ExamineRegisterActivity() {
		dateSetListener = new ExamineRegisterDateListener(this);
		apiCallback = new ExamineRegisterResultListener(this);
		progressListener = new ExamineRegisterTaskCallback(this);
	}

	// Verifies identity by a recent order date and hospital
	static void checkOrder(ExamineRegisterActivity activity) {
		JSONObject params = new JSONObject();
		try {
			params.put("resetToken", AppPrefs.getString("resetToken", ""));
			// The dashes are removed from the date field, so "yyyy-MM-dd" is sent as eight digits.
			params.put("orderTime", ViewHelper.getText(activity.getContentView(), R.id.et_time).replace("-", ""));
			params.put("hosId", activity.hospitalId);
			activity.loadingDialog.show(activity, "正在验证信息...", activity.progressListener);
			String logParams = "验证最近预约=" + params.toString();
			activity.apiClient.startDownload("patientService", "ResetPwdChkOrder",
					params.toString(), "MT2", activity.apiCallback, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int paramInt1, int i, Intent data) {
		super.onActivityResult(paramInt1, i, data);

		// Every successful result is read as a hospital choice, whatever the request code; its
		// "id" extra replaces hospitalId.
		if (i == Activity.RESULT_OK) {
			String hospitalName = data.getStringExtra("name");
			hospitalId = data.getStringExtra("id");
			hospitalEdit.setText(hospitalName);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examine_register);
		setTitleText("身份验证");
		timeEdit = (EditText) findViewById(R.id.et_time);
		timeEdit.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		timeEdit.setOnClickListener(new ExamineRegisterDateClickListener(this));
		hospitalEdit = (EditText) findViewById(R.id.et_hospital);
		hospitalEdit.setOnTouchListener(new ExamineRegisterTouchListener(this));
		Button localButton = (Button) findViewById(R.id.btn_check);
		localButton.setOnClickListener(new ExamineRegisterSubmitListener(this));
	}

}
