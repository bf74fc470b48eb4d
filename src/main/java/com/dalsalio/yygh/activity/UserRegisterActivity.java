/*
 * Registers a new patient. onCreate binds the name, phone, ID card, two password and captcha
 * fields, focuses the name field and posts a keyboard task. It then attaches listener objects to
 * the register button and captcha label. sendRegisterCaptcha asks the SMS service for a code for a
 * phone and ID card, and registerPatient sends the trimmed fields to the patient service. Both
 * share progressDialog, requestClient and requestCallback. onActivityResult can resubmit the form,
 * and touches not consumed by a view hide the keyboard.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;


import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivity {

    EditText usernameEdit = null;
    EditText phoneEdit = null;
    EditText cardEdit = null;
    EditText passwordEdit = null;
    EditText password2Edit = null;
    private Button registerButton = null;
    private TextView captchaView = null;
    EditText captchaEdit = null;
    ProgressDialogHelper progressDialog = new ProgressDialogHelper();
    protected DownloadManager requestClient = new DownloadManager();
    CancelCallback progressListener = new UserRegisterCallback(this);
    DownloadCallback requestCallback = new UserRegisterResponseHandler(this);

    /**
     * 获取注册验证码
     */
    static void sendRegisterCaptcha(UserRegisterActivity activity, String phone, String cardNo) {
        // The body holds phone and patientCard exactly as given; unlike registerPatient, this
        // method does no network check of its own.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("phone", phone);
            reqJson.put("patientCard", cardNo);
            activity.progressDialog.show(activity, "正在获取验证码...", activity.progressListener);
            // Passes 2 as the last argument where registerPatient passes 1; both replies go to
            // requestCallback.
            activity.requestClient.startDownload("smsService", "SendRegCode", reqJson.toString(), "MT2",
                    activity.requestCallback, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 注册
     * 
     * @param patientName 姓名
     * @param mobile 手机号
     * @param cardNo 身份证
     * @param pwd1 密码
     * @param regCode 验证码
     */
    final void registerPatient(String patientName, String mobile, String cardNo, String pwd1,
            String regCode) {
        // With no network only a toast shows and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else {
            JSONObject reqJson = new JSONObject();
            try {
                // Every field is trimmed before sending, so each argument must be non-null; the
                // caller shown here passes EditText text converted with toString.
                reqJson.put("patientName", patientName.trim());
                reqJson.put("patientCard", cardNo.trim());
                reqJson.put("patientMobile", mobile.trim());
                // password2Edit is not sent; only the first password goes into the body.
                reqJson.put("password", pwd1.trim());
                reqJson.put("regCode", regCode.trim());

                progressDialog.show(this, "正在注册中...", progressListener);
                requestClient.startDownload("patientService", "RegPatient", reqJson
                        .toString(), "MT2", requestCallback, 1);
            } catch (JSONException e) {
                String msg = "UserRegisterActivity注册失败" + e.getMessage();
            }
        }
    }

    final void hideKeyboard() {
        // The soft keyboard is hidden through the focused view's window token; with no focused
        // view nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 21 with result code 1 resubmits using the fields' current contents. Result
        // code 1 is also what UserRegisterAgreement sets when its accept button is pressed with
        // the box ticked.
        if (requestCode == 21 && resultCode == 1) {
            registerPatient(usernameEdit.getText().toString(), phoneEdit.getText().toString(),
                    cardEdit.getText().toString(), passwordEdit.getText().toString(), captchaEdit
                            .getText().toString());
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register);
        // Logs an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "userRegisterClickEvent");

        usernameEdit = (EditText) findViewById(R.id.et_username);
        phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
        cardEdit = (EditText) findViewById(R.id.et_card);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        password2Edit = (EditText) findViewById(R.id.et_password2);
        registerButton = (Button) findViewById(R.id.btn_register);
        captchaView = (TextView) findViewById(R.id.tv_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);

        setTitle(R.string.title_register);
        // The name field is made focusable and given focus before the delayed keyboard task runs.
        usernameEdit.setFocusable(true);
        usernameEdit.setFocusableInTouchMode(true);
        usernameEdit.requestFocus();
        // The task runs once after 100 ms on the UI thread.
        usernameEdit.postDelayed(new UserRegisterShowKeyboardTask(this), 100);

        registerButton.setOnClickListener(new UserRegisterSubmitListener(this));
        captchaView.setOnClickListener(new UserRegisterSendCaptchaClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops any pending request and closes the progress dialog during destruction.
        requestClient.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are paired so the analytics library can time this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent pKey) {
        // An Activity's onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard before the default handling.
        hideKeyboard();
        return super.onTouchEvent(pKey);
    }

}
