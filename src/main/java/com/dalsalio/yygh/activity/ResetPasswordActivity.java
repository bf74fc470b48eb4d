/*
 * Runs a stepwise password reset against the remote "patientService", one request per step:
 * ResetPwd1 with an empty body from onCreate, then ResetPwd2 to ResetPwd5 started from the click
 * listeners. Every step follows the same pattern. It checks the network, shows the shared progress
 * dialog with loadingCallback, then starts the call on the shared DownloadManager. That call
 * passes responseCallback and a request code equal to the step number, so one callback handles all
 * five answers. The request bodies read cid, captcha, resetToken and resetCid, which this class
 * never assigns, so they have to be filled before the step that sends them. The listener and
 * callback objects all receive this activity and work through its package-private fields and
 * methods.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;


import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
	EditText captchaInput=null;
	private TextView captchaView=null;
	/**
	 * Sent together with captcha in the ResetPwd2 body.
	 */
	String cid=null;
	
	/**
	 * Sent in the ResetPwd3 and ResetPwd5 bodies.
	 */
	String resetToken=null;
	/**
	 * Sent as "cid" in the ResetPwd4 and ResetPwd5 bodies, separate from the cid used by
	 * ResetPwd2.
	 */
	String resetCid=null;
	
	private View.OnClickListener checkCardListener = new ResetPwdCaptchaClick(this);
	private View.OnClickListener captchaListener = new ResetPwdTokenRequiredClick(this);
	private View.OnClickListener checkListener= new ResetPwdCodeCheckClick(this);
	private View.OnClickListener resetListener= new ResetPwdSubmitClick(this);
	
	/**
	 * Both objects serve every step: loadingCallback goes to each progress dialog, and
	 * responseCallback receives every reply, told apart by the last startDownload argument, 1 to
	 * 5.
	 */
	CancelCallback loadingCallback = new ResetPwdDialogCallback(this);
	DownloadCallback responseCallback = new ResetPwdNetCallback(this);
	
	ProgressDialogHelper loadingDialog=new ProgressDialogHelper();
	protected DownloadManager serviceRequest=new DownloadManager();
	
	/**
	 * Step 1 needs no input, so it sends the literal body "{}"; onCreate calls it before any
	 * listener is attached.
	 */
	final void requestResetInfo(){
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.no_network));
		}else{
			loadingDialog.show(this, "获取信息中...", loadingCallback);
			serviceRequest.startDownload("patientService", "ResetPwd1","{}", "MT2", responseCallback,1);
		}
	}
	
	
	EditText cardInput=null;
	private TextView checkCardView=null;
	
	TextView usernameView=null;
	TextView phoneView=null;

	EditText passwordInput=null;
	EditText passwordConfirmInput=null;
	private Button resetButton=null;
	
	private Button checkButton=null;
	
	LinearLayout captchaLayout=null;
	LinearLayout passwordLayout=null;
	LinearLayout passwordLayout1=null;
	LinearLayout checkLayout=null;
	LinearLayout resetLayout=null;
	
	String captcha=null;

	// 校验新密码及确认密码，不通过时弹出提示
	final boolean checkPassword(String password, String confirm){
		boolean valid = false;
		// Checks run in a fixed order and stop at the first failure, so at most one dialog appears
		// and true comes back only when all pass. Length is measured on the trimmed password but
		// the match is exact: "abc12" twice fails the 6-to-20 rule, "abcdef " against "abcdef"
		// passes length but fails the match, and a password of only spaces counts as empty.
		if(password != null && !"".equals(password.trim())){
			if(confirm != null && !"".equals(confirm.trim())){
				if(password.trim().length() >= 6 && password.trim().length() <= 20){
					if(!password.equals(confirm)){
						DialogUtils.showDialog(this, "提示", "两次新密码输入不一致");
					}else{
						valid = true;
					}
				}else{
					DialogUtils.showDialog(this, "提示", "密码应在6到20位字符之间");
				}
			}else{
				DialogUtils.showDialog(this, "提示", "确认密码不能为空");
			}
		}else{
			DialogUtils.showDialog(this, "提示", "账号密码不能为空");
		}
		return valid;
	}

	final void requestPatientInfo(){
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.no_network));
		}else{
			JSONObject params = new JSONObject();
			// The dialog is shown only after every put succeeds, so a JSONException sends nothing
			// and leaves no dialog open; patientCard is the card text as typed, possibly prefilled
			// from the idCard extra.
			try {
				params.put("cid", cid);
				params.put("captcha", captcha);
				params.put("patientCard", cardInput.getText().toString());
				loadingDialog.show(this, "获取个人信息中...", loadingCallback);
				serviceRequest.startDownload("patientService", "ResetPwd2", params.toString(), "MT2", responseCallback, 2);
			} catch (JSONException e) {
			}
		}
	}

	final void requestSmsCaptcha(){
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.no_network));
		}else{
			JSONObject params = new JSONObject();
			try {
				// Step 3 sends only resetToken; the SMS code the user types is sent in step 4.
				params.put("resetToken", resetToken);
				loadingDialog.show(this, "获取验证码中...", loadingCallback);
				serviceRequest.startDownload("patientService", "ResetPwd3", params.toString(), "MT2", responseCallback, 3);
			} catch (JSONException e) {
			}
		}
	}

	final void verifySmsCaptcha(){
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.no_network));
		}else{
			JSONObject params = new JSONObject();
			try {
				params.put("cid", resetCid);
				// The typed code is sent untrimmed alongside resetCid.
				params.put("captcha", captchaInput.getText().toString());
				loadingDialog.show(this, "校验验证码中...", loadingCallback);
				serviceRequest.startDownload("patientService", "ResetPwd4", params.toString(), "MT2", responseCallback, 4);
			} catch (JSONException e) {
			}
		}
	}

	final void submitNewPassword(){
		if(!NetworkUtils.isNetworkAvailable(this)){
			showToast(getString(R.string.no_network));
		}else{
			JSONObject params = new JSONObject();
			try {
				params.put("resetToken", resetToken);
				// The password is sent as typed, including any surrounding spaces, although
				// checkPassword measured its trimmed length.
				params.put("pwd", passwordInput.getText().toString());
				params.put("cid", resetCid);
				loadingDialog.show(this, "修改密码中...", loadingCallback);
				serviceRequest.startDownload("patientService", "ResetPwd5", params.toString(), "MT2", responseCallback, 5);
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Focusability is enabled, including in touch mode, before requestFocus, which a non-focusable
	 * view would ignore.
	 */
	final void focusPasswordInput(){
		passwordInput.setFocusable(true);
		passwordInput.setFocusableInTouchMode(true);
		passwordInput.requestFocus();
		// The keyboard task runs on the UI thread 100 ms after focus is requested, not inline.
		passwordInput.postDelayed(new ResetPwdShowKeyboardTask(this), 100L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		
		// The card field is prefilled from the idCard extra only when that extra is non-empty,
		// before step 1 starts.
		String idCardS= getIntent().getStringExtra("idCard"); 
		setTitleText(getIntent().getStringExtra("title"));
		
		
		cardInput=(EditText)findViewById(R.id.et_card);
		checkCardView=(TextView)findViewById(R.id.tv_check_card);
		
		usernameView=(TextView)findViewById(R.id.tv_username);
		phoneView=(TextView)findViewById(R.id.tv_phonenumber);
		
		captchaInput=(EditText)findViewById(R.id.et_captcha);
		captchaView =(TextView)findViewById(R.id.tv_captcha);
		
		passwordInput=(EditText)findViewById(R.id.et_password);
		passwordConfirmInput=(EditText) findViewById(R.id.et_password2);
		resetButton=(Button)findViewById(R.id.btn_reset);
		
		checkButton=(Button)findViewById(R.id.btn_check);
		
		captchaLayout=(LinearLayout)findViewById(R.id.captcha_lay);
		passwordLayout=(LinearLayout)findViewById(R.id.password_lay);
		passwordLayout1=(LinearLayout)findViewById(R.id.password_lay1);

		checkLayout=(LinearLayout)findViewById(R.id.lay_check);
		resetLayout=(LinearLayout)findViewById(R.id.lay_reset);
		
		if(!TextUtils.isEmpty(idCardS))
			cardInput.setText(idCardS);
		
		// Step 1 starts as soon as the views are bound; the listeners that start the later steps
		// are attached right after it.
		requestResetInfo();
		checkCardView.setOnClickListener(checkCardListener);
		captchaView.setOnClickListener(captchaListener);
		checkButton.setOnClickListener(checkListener);
		resetButton.setOnClickListener(resetListener);
	}

	@Override
	protected void onDestroy() {
		// The shared request is cancelled and the dialog closed before the activity is torn down.
		serviceRequest.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
