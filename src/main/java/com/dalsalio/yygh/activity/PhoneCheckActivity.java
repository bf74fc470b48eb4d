/*
 * Confirms the user's identity during password recovery with a code sent to their phone. onCreate
 * shows the phone number passed in the intent, binds the get-code, submit and examine listeners,
 * starts the captcha countdown, disables the get-code button and then calls requestCaptcha at
 * once. requestCaptcha sends the resetToken extra to ResetPwd3 with tag 1. submitCaptcha sends cid
 * and the typed code to ResetPwd4 with tag 2. Both replies go to queryListener, which can tell
 * them apart by tag. onDestroy cancels any pending request and closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CaptchaCountdown;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.util.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号码<br>
 * 找回密码中用于验证用户身份的手机验证码
 */
public class PhoneCheckActivity extends BaseActivity {

	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager webService = new DownloadManager();
	/**
	 * submitCaptcha sends whatever value this field holds; this class only sets it to an empty
	 * string.
	 */
	String cid = "";
	/**
	 * The Handler is created when the activity is constructed, so it is bound to the thread
	 * creating the activity.
	 */
	CaptchaCountdown captchaCountdown = new CheckCodeCountdownHandler(this, new Handler());

	// 加载等待窗口取消事件监听器
	CancelCallback progressListener = new PhoneCheckDismissListener(this);
	// 异步加载请求结果处理
	DownloadCallback queryListener = new PhoneCheckResponseListener(this);

	final void requestCaptcha() {
		// Without a network only a toast appears; no dialog opens and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(this.getString(R.string.no_network));
			return;
		}
		Intent intent = this.getIntent();
		// A missing resetToken extra gives null, which org.json's put leaves out of the request.
		String restToke = intent.getStringExtra("resetToken");
		JSONObject request = new JSONObject();
		try {
			request.put("resetToken", restToke);
			progressHelper.show(this, "获取验证码中...", progressListener);
			// 获取验证码
			webService.startDownload("patientService", "ResetPwd3", request.toString(), "MT2", queryListener, 1);
		} catch (JSONException e) {
		}
	}

	// 提交验证码进行校验
	static void submitCaptcha(PhoneCheckActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}
		JSONObject request = new JSONObject();
		try {
			request.put("cid", activity.cid);
			// The code is read from the et_1 field through the ViewHelper in the view package, a
			// different class from the util ViewHelper imported above.
			request.put("captcha", com.dalsalio.yygh.view.ViewHelper.getText(activity.getContentView(), R.id.et_1));
			activity.progressHelper.show(activity, "校验验证码中...", activity.progressListener);
			activity.webService.startDownload("patientService", "ResetPwd4", request.toString(), "MT2", activity.queryListener, 2);
		} catch (JSONException e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_check);
		setTitleText("身份验证");

		// 接收参数初始化
		Intent intent = this.getIntent();
		String strPhone = intent.getStringExtra("phone");
		// A missing phone extra leaves the label as the layout defines it.
		if (strPhone != null) {
			TextView phontTextView = (TextView) this.getContentView().findViewById(R.id.tv_phone);
			if (phontTextView != null) {
				phontTextView.setText(strPhone);
			}
		}

		// 绑定获取验证码事件监听器
		View content = this.getContentView();
		PhoneCheckGetCodeClickListener captchaListener = new PhoneCheckGetCodeClickListener(this);
		LinearLayout bottom = (LinearLayout) content.findViewById(R.id.ly_captcha);
		if (bottom != null) {
			Button button = (Button) bottom.findViewById(R.id.bt_1);
			if (button != null) {
				button.setOnClickListener(captchaListener);
				button.setTag(Integer.valueOf(R.id.ly_captcha));
			}
		}

		// 提交验证码按钮
		Button buttonSubmit = (Button) findViewById(R.id.btn_check);
		buttonSubmit.setOnClickListener(new PhoneCheckSubmitClickListener(this));
		TextView phoneCheck = (TextView) findViewById(R.id.tv_examine);
		phoneCheck.setOnClickListener(new PhoneCheckExamineTypeClickListener(this));

		// 开始验证码倒计时处理
		captchaCountdown.start();

		// 禁用获取验证码按钮
		ViewHelper.setCaptchaButtonEnabled(this.getContentView(), false);

		// 获取验证码
		requestCaptcha();
	}

	@Override
	protected void onDestroy() {
		webService.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

}
