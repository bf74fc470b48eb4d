/*
 * Proves the user owns the current phone number before it is changed. The stored phoneNumber is
 * shown in a disabled field. requestCaptcha asks ModifyMobile1 to send a code, using an empty JSON
 * body and tag 1. verifyCaptcha sends the typed code to ModifyMobile2 with tag 2. Both replies go
 * to queryListener. Without a stored token a login prompt appears, yet the rest of the screen is
 * still built behind it.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改手机号码<br>
 */
public class PhoneModifyActivity extends BaseActivity {

	EditText phoneInput;
	EditText codeInput;

	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager webService = new DownloadManager();

	// 绑定监听器
	private DialogInterface.OnClickListener loginPromptListener = new PhoneModifyLoginDialogListener(this);
	private View.OnClickListener getCodeListener = new PhoneModifyNextClickListener(this);
	private View.OnClickListener submitListener = new PhoneModifyVerifyClickListener(this);

	// 加载等待窗取消事件监听器
	CancelCallback progressListener = new PhoneModifyDismissListener(this);
	// 异步加载结果处理
	DownloadCallback queryListener = new PhoneModifyResponseListener(this);

	// 向当前手机号发送验证码
	static void requestCaptcha(PhoneModifyActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}
		activity.progressHelper.show(activity, "获取验证码中...", activity.progressListener);
		// The body is an empty JSON object, so no phone number is sent from this screen.
		activity.webService.startDownload("patientService", "ModifyMobile1", "{}",
				"PC2", activity.queryListener, 1);
	}

	// 提交验证码校验当前手机号
	static void verifyCaptcha(PhoneModifyActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}
		JSONObject request = new JSONObject();
		try {
			// Only the code is sent; the current number is not part of the request.
			request.put("captcha", activity.codeInput.getText().toString());
			activity.progressHelper.show(activity, "手机号验证中...", activity.progressListener);
			activity.webService.startDownload("patientService", "ModifyMobile2",
					request.toString(), "PC2", activity.queryListener, 2);
		} catch (JSONException e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_modify);
		setTitleText("手机号修改");
		// 检查登陆状态
		String token = AppPrefs.getString("token", null);
		// Setup continues after the dialog, so the views and listeners are bound even when the
		// user is logged out.
		if (token == null) {
			DialogUtils.showDialog(this, "提示", "您还没有登录", loginPromptListener);
		}

		// 页面初始化
		phoneInput = (EditText) this.findViewById(R.id.et_phone);
		// A missing phoneNumber preference leaves the field empty.
		phoneInput.setText(AppPrefs.getString("phoneNumber", null));
		// The field is disabled so the current number cannot be edited in this step.
		phoneInput.setEnabled(false);

		codeInput = (EditText) this.findViewById(R.id.et_code);

		// 获取验证码事件监听器绑定
		TextView nextView = (TextView) this.findViewById(R.id.tv_get_code);
		nextView.setOnClickListener(getCodeListener);

		// 提交验证码并验证的按钮绑定监听器
		Button buttonSubmit = (Button) this.findViewById(R.id.btn_check);
		buttonSubmit.setOnClickListener(submitListener);
	}
}
