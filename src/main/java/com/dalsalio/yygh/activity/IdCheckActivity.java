/*
 * First step of password recovery: on setup it requests a captcha with ResetPwd1 and request code
 * 2, clearing any typed answer. checkIdCard then sends cid, the captcha answer and the ID card
 * number with ResetPwd2 and request code 1. Both requests share loadingDialog,
 * dialogCancelListener and responseListener, and onDestroy cancels pending work and closes the
 * dialog.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.util.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCheckActivity extends BaseActivity {
	private EditText captchaEdit;
	private View changeCaptchaView;
	ImageView captchaImage;
	
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager serviceRequester = new DownloadManager();
	/**
	 * Starts empty and is sent unchanged by checkIdCard. It is package-visible, so classes in this
	 * package can replace it.
	 */
	String cid = "";
	DebounceGuard clickGuard = new DebounceGuard();
	/** progressDialog 的取消事件 */
	CancelCallback dialogCancelListener = new IdCheckStopCallback(this);
	DownloadCallback responseListener = new IdCheckResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_check);
		setTitleText("找回密码");
		// The same td_1 view is later read as the patientCard value.
		ViewHelper.setTextViewValue(getContentView(), R.id.td_1, "身份证号：");
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		captchaEdit = (EditText) findViewById(R.id.et_captcha);
		changeCaptchaView = findViewById(R.id.change_et_captcha);
		captchaImage = (ImageView) findViewById(R.id.captcha_img);

		changeCaptchaView.setOnClickListener(new IdCheckSubmitClickListener(this));
		((Button) findViewById(R.id.btn_check)).setOnClickListener(new IdCheckNetworkClickListener(this));

		// The captcha is requested as soon as the views exist, so the first one arrives without a
		// tap.
		loadCaptcha();
	}

	/**
	 * 刷新验证码
	 */
	final void loadCaptcha() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			// The old answer is cleared because a new captcha replaces the one it was typed for.
			captchaEdit.setText("");
			// 获取验证码
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("captype", "1");
				loadingDialog.show(this, "正在获取验证码...", dialogCancelListener);
				String requestParameter = "获取验证码=" + jsonObject.toString();
				serviceRequester.startDownload("patientService", "ResetPwd1", jsonObject.toString(),
						"MT2", responseListener, 2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 验证身份证
	 */
	static void checkIdCard(IdCheckActivity activity) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cid", activity.cid);
			// The captcha text is read through the view package's ViewHelper, the card number
			// through the util one.
			jsonObject.put("captcha", com.dalsalio.yygh.view.ViewHelper.getText(activity.getContentView(), R.id.et_captcha));
			jsonObject.put("patientCard", ViewHelper.getEditTextValue(activity.getContentView(), R.id.td_1));
			activity.loadingDialog.show(activity, "正在验证身份证...", activity.dialogCancelListener);
			String requestParameter = "验证身份证=" + jsonObject.toString();
			activity.serviceRequester.startDownload("patientService", "ResetPwd2", jsonObject.toString(),
					"MT2", activity.responseListener, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		serviceRequester.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
