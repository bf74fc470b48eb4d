/*
 * Sends a verification code to a new phone number, then submits that number together with the
 * code. requestCaptcha calls ModifyMobile3 with tag 1, and submitNewPhone calls ModifyMobile4 with
 * tag 2. Both helpers read the number from phoneInput at call time, so an edit made between the
 * two calls is what gets submitted. Both replies go to the shared queryListener, which tells them
 * apart by tag.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号的第二步<br>
 * 向新手机发送验证码，并校验验证码的合法性<br>
 */

public class PhoneModify2Activity extends BaseActivity {

	/**
	 * Assigned in onCreate; the static helpers read these fields, so they cannot run before the
	 * views are bound.
	 */
	EditText phoneInput;
	EditText codeInput;

	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager webService = new DownloadManager();

	// 绑定按钮事件的监听器
	private View.OnClickListener getCodeListener = new PhoneModify2NextClickListener(
			this);
	private View.OnClickListener submitListener = new PhoneModify2VerifyClickListener(
			this);

	// 加载等待窗取消时监听器
	CancelCallback progressListener = new PhoneModify2DismissListener(this);

	// 异步加载结果处理
	DownloadCallback queryListener = new PhoneModify2ResponseListener(this);


	// 对话框按钮监听器
	DialogInterface.OnClickListener dialogListener = new PhoneModify2ReloginDialogListener(this);

	// 向新手机号发送验证码
	static void requestCaptcha(PhoneModify2Activity activity) {
		// Without a network only a toast is shown and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}
		JSONObject request = new JSONObject();
		try {
			// The field text is sent as typed; this method does not check its format.
			request.put("patientMobile", activity.phoneInput.getText().toString());
			activity.progressHelper.show(activity, "获取验证码中...", activity.progressListener);
			activity.webService.startDownload("patientService", "ModifyMobile3",
					request.toString(), "PC2", activity.queryListener, 1);
		} catch (JSONException e) {
		}
	}

	// 提交新手机号和验证码
	static void submitNewPhone(PhoneModify2Activity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}
		JSONObject request = new JSONObject();
		try {
			request.put("patientMobile", activity.phoneInput.getText().toString());
			// The number is sent again with the code, so the request carries the pair as they
			// currently appear in the fields.
			request.put("captcha", activity.codeInput.getText().toString());
			activity.progressHelper.show(activity, "正在修改手机号...", activity.progressListener);
			activity.webService.startDownload("patientService", "ModifyMobile4",
					request.toString(), "PC2", activity.queryListener, 2);
		} catch (JSONException e) {
			String message = "PhoneModify2Activity修改手机号出错" + e.getMessage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the layout of PhoneModifyActivity and changes its label and button text below.
		setContentView(R.layout.activity_phone_modify);
		setTitleText("手机号修改");
		// 页面初始化
		TextView phoneTextView = (TextView) this.findViewById(R.id.tv_phone);
		phoneTextView.setText("新手机号码:");

		phoneInput = (EditText) this.findViewById(R.id.et_phone);
		codeInput = (EditText) this.findViewById(R.id.et_code);

		// 获取验证码按钮
		TextView nextView = (TextView) this.findViewById(R.id.tv_get_code);
		nextView.setOnClickListener(getCodeListener);

		// 提交验证码并验证
		Button buttonSubmit = (Button) this.findViewById(R.id.btn_check);
		// In this step the shared layout's check button is labelled as submit.
		buttonSubmit.setText("提交");
		buttonSubmit.setOnClickListener(submitListener);
	}

}
