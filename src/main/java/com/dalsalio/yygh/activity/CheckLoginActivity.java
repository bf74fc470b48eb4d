/*
 * Sends a code request for a phone number and then submits an entered check code for a patient.
 * The patient id and mobile number come from the launching intent. Taps on the captcha text go to
 * CheckLoginSendCaptchaClickListener, and the submit button goes to VerifyCaptchaClickListener.
 * Both requests share one DownloadManager, progress dialog and CaptchaResponseListener, told apart
 * by request type 1 for smsService SendRegCode and 2 for patientService PatientCheck.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginActivity
  extends BaseActivity
{
  CancelCallback dialogCallback = new LoginCancelCallback(this);
  EditText captchaInput = null;
  private TextView captchaView = null;
  private TextView numberView = null;
  private Button submitButton = null;
  String patientId = null;
  String patientMobile = null;
  ProgressDialogHelper progressHelper = new ProgressDialogHelper();
  DownloadCallback serviceCallback = new CaptchaResponseListener(this);
  protected DownloadManager requestClient = new DownloadManager();
  
  static void sendRegCode(CheckLoginActivity paramActivity, String paramPhone)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // Calling toString on the argument throws a NullPointerException if the phone is null, so
      // callers must pass a number.
      localJSONObject.put("phone", paramPhone.toString());
      paramActivity.progressHelper.show(paramActivity, "\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...", paramActivity.dialogCallback);
      paramActivity.requestClient.startDownload("smsService", "SendRegCode", localJSONObject.toString(), "", paramActivity.serviceCallback, 1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  /**
   * Reads patientId and patientMobile from fields set in onCreate, so it only works after
   * onCreate. JSONObject.put with a null value removes the key, so a missing intent extra is left
   * out of the body.
   */
  static void submitPatientCheck(CheckLoginActivity paramActivity, String paramCheckCode)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("checkCode", paramCheckCode);
      localJSONObject.put("patientId", paramActivity.patientId);
      localJSONObject.put("patientMobile", paramActivity.patientMobile);
      paramActivity.progressHelper.show(paramActivity, "\u6b63\u5728\u63d0\u4ea4\u8ba4\u8bc1...", paramActivity.dialogCallback);
      paramActivity.requestClient.startDownload("patientService", "PatientCheck", localJSONObject.toString(), "", paramActivity.serviceCallback, 2);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.login_check);
    setTitleText("");
    this.captchaInput = ((EditText)findViewById(R.id.et_captcha));
    this.captchaView = ((TextView)findViewById(R.id.tv_captcha));
    this.numberView = ((TextView)findViewById(R.id.tv_number));
    this.submitButton = ((Button)findViewById(R.id.btn_post));
    this.patientId = getIntent().getStringExtra("patientId");
    this.patientMobile = getIntent().getStringExtra("patientMobile");
    this.captchaView.setOnClickListener(new CheckLoginSendCaptchaClickListener(this));
    this.submitButton.setOnClickListener(new VerifyCaptchaClickListener(this));
  }
  
  @Override
  protected void onDestroy()
  {
    this.requestClient.cancel();
    this.progressHelper.dismiss();
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // The number is set in onResume rather than onCreate, so it is rewritten each time the screen
    // comes back. It always shows the mobile number from the intent.
    this.numberView.setText(this.patientMobile);
  }
}
