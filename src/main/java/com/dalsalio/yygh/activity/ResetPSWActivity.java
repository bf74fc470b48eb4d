/*
 * Sets a new password during account recovery. onCreate labels the two fields, attaches
 * ResetPswSubmitClick to the submit button and picks the service method: ResetPwdForChk when the
 * intent's activity extra is 35 or absent, ResetPwd5 otherwise. checkPassword validates the two
 * entries and shows a dialog on the first failure. submitReset sends resetToken from AppPrefs, the
 * password from field td_1 and the cid extra to patientService, with requestCallback taking the
 * reply.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.widget.Button;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.util.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPSWActivity extends BaseActivity {
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager serviceClient = new DownloadManager(); // 网络访问客户端
	
	/**
	 * Default method name, possibly replaced in onCreate; submitReset reads it at send time.
	 */
	String resetAction = "ResetPwd5";
	CancelCallback progressListener = new ResetPSWRefreshCallback(this);
	DownloadCallback requestCallback = new ResetPswCallback(this);

	// 校验两次输入的新密码，不通过时弹出提示
	static boolean checkPassword(ResetPSWActivity activity, String password, String confirm) {
		// Checks run in order (password present, confirmation present, trimmed length 6 to 20,
		// exact match) and only the first failure is shown. Example: "abc" twice fails on length,
		// while "abcdef " with "abcdef" passes the trimmed length check but fails the untrimmed
		// equality.
		boolean valid = false;
		if (password != null && !"".equals(password.trim())) {
			if (confirm != null && !"".equals(confirm.trim())) {
				if (password.trim().length() >= 6 && password.trim().length() <= 20) {
					if (!password.equals(confirm)) {
						DialogUtils.showDialog(activity, "提示", "两次新密码输入不一致");
					} else {
						valid = true;
					}
				} else {
					DialogUtils.showDialog(activity, "提示", "密码应在6到20位字符之间");
				}
			} else {
				DialogUtils.showDialog(activity, "提示", "确认密码不能为空");
			}
		} else {
			DialogUtils.showDialog(activity, "提示", "账号密码不能为空");
		}
		return valid;
	}

	static void submitReset(ResetPSWActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
			return;
		}

		String cid = activity.getIntent().getStringExtra("cid");
		JSONObject jsonbody = new JSONObject();
		try {
			jsonbody.put("resetToken", AppPrefs.getString("resetToken", ""));
			// The password is read from the view with id td_1, the same id onCreate labels 设置密码：.
			jsonbody.put("pwd", ViewHelper.getEditTextValue(activity.getContentView(), R.id.td_1));
			jsonbody.put("cid", cid);
			activity.loadingDialog.show(activity, "修改密码中...", activity.progressListener);
			activity.serviceClient.startDownload("patientService", activity.resetAction,
					jsonbody.toString(), "MT2", activity.requestCallback, 1);
		} catch (JSONException exp) {
		}
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		setTitleText("找回密码");

		ViewHelper.setTextViewValue(getContentView(), R.id.td_1, "设置密码：");
		ViewHelper.setTextViewValue(getContentView(), R.id.td_2, "确认密码：");

		// Despite its name, this local is the btn_check submit button, not the title bar's back
		// button.
		Button backButton = (Button) this.findViewById(R.id.btn_check);

		backButton.setOnClickListener(new ResetPswSubmitClick(this));
		
		// getIntExtra defaults to 35, so a missing extra also selects ResetPwdForChk.
		if (this.getIntent().getIntExtra("activity", 35) == 35) {
			resetAction = "ResetPwdForChk";
		}
	}
		
	@Override
	protected void onDestroy() {
		serviceClient.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
