/*
 * Menu screen for changing the password, recovering it and reaching the gesture-password setting.
 * Each option row gets its own click listener object that holds this activity. checkLogin shows a
 * login prompt when no token is stored. verifyLoginPassword sends the stored ID card number and a
 * password to the Login service and passes its option argument through as the request tag, so
 * queryListener receives that option along with the reply. onResume only runs the screen-lock
 * check.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码管理界面<br>
 * 功能包括密码修改和找回密码
 */
public class PasswordManagerActivity extends BaseActivity {

	// 修改密码按钮
	private LinearLayout updatePasswordLayout = null;
	// 找回密码按钮
	private LinearLayout findPasswordLayout = null;

	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager webService = new DownloadManager();

	int optionOne = 1;
	int optionTwo = 2;
	int optionThree = 3;

	private DialogInterface.OnClickListener loginPromptListener = new LoginRedirectListener(this);

	// 加载等待窗取消事件处理
	private CancelCallback progressListener = new PasswordRefreshCallback(this);

	// 异步请求响应处理
	private DownloadCallback queryListener = new PasswordVerifyResponseHandler(this);

	// 检查用户是否具备登录状态
	final boolean checkLogin() {
		// Only a null token counts as logged out; an empty string passes. On false a dialog is
		// shown, and its button is handled by loginPromptListener.
		String token = AppPrefs.getString("token", null);
		if (token == null) {
			DialogUtils.showDialog(this, "提示", "您还没有登录", loginPromptListener);
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 锁屏等待界面
		if (requestCode == 18) {
			// A result code of 7 from the lock screen logs the user out; other request codes are
			// ignored.
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_manager);
		setTitleText("密码管理");

		// 页面初始化
		updatePasswordLayout = (LinearLayout) findViewById(R.id.rl_update_password);
		findPasswordLayout = (LinearLayout) findViewById(R.id.find_password);

		//修改密码按钮绑定事件处理程序
		updatePasswordLayout.setOnClickListener(new UpdatePasswordClickListener(this));
		//找回密码绑定按钮事件处理程序
		findPasswordLayout.setOnClickListener(new RetrievePasswordClickListener(this));
		//手势密码先验证登录密码
		findViewById(R.id.rl_gesture_password).setOnClickListener(new GesturePasswordClickListener(this));
	}

	// 验证登录密码，结果按 option 交给 queryListener
	final void verifyLoginPassword(String password, int option) {
		JSONObject request = new JSONObject();
		try {
			// A missing ID card preference gives null, and org.json's put with a null value leaves
			// the key out of the request.
			request.put("patientCard", AppPrefs.getString("idcard", null));
			request.put("password", password);
		} catch (JSONException e) {
			// If building the request fails, no dialog is shown and nothing is sent.
			return;
		}
		progressHelper.show(this, "正在验证密码...", progressListener);
		// The option is passed as the tag so queryListener can tell which action asked for the
		// check.
		webService.startDownload("patientService", "Login", request.toString(), "MT2", queryListener, option);
	}

	@Override
	protected void onDestroy() {
		webService.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 锁屏等待
		if (!ImageLockGuard.checkLockScreen(this)) {
			// When the lock check fails, the rest of the resume is skipped.
			return;
		}
		String idnumber = AppPrefs.getString("idcard", null);
	}

}
