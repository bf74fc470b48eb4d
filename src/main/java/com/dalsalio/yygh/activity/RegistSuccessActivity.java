/*
 * Confirms a successful booking by reading its details from AppPrefs, formatting the date, time
 * and queue number, and showing them with a masked phone number. The number and time are removed
 * from AppPrefs once shown and kept in fields that onSaveInstanceState writes out, so a recreated
 * activity falls back to the saved Bundle. The resend button asks the server to send the order
 * message again behind a progress dialog. The back key and the title-bar back button each get
 * their own handling.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.util.SlowClickGuard;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistSuccessActivity extends BaseActivity {

	SlowClickGuard clickGuard = new SlowClickGuard();
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager requestSender = new DownloadManager();

	private TextView doctorView,departmentView,timeView,hintPhoneView; 
    private Button resendButton;
    private Button recordButton;
    private String savedResNumber, savedResTime;
    
    /**
     * Sends only the order id to the SendOrderMsg service; the dialog is shown with
     * resendLoadingCallback as its cancel hook before the request starts, and
     * resendResponseCallback receives the reply.
     */
    public final void resendSms(String orderId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("orderId", orderId);
            progressHelper.show(RegistSuccessActivity.this, "正在重发短信...",
                    resendLoadingCallback);
            requestSender.startDownload("smsService", "SendOrderMsg", jSONObject.toString(), "PC2", resendResponseCallback, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
		
    private DownloadCallback resendResponseCallback = new RegistSuccessResponseListener(this);
    private CancelCallback resendLoadingCallback = new RegistSuccessDismissListener(this);
    
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// Request code 18 with result 7 logs the user out; all other codes are ignored.
		super.onActivityResult(reqCode, resCode, data);
		switch (reqCode) {
		case 18:
			switch (resCode) {
			case 7:
				LogoutHelper.logout();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_success);
		setTitle(R.string.title_regist_success);
		doctorView = (TextView) findViewById(R.id.et_doctor);
		departmentView = (TextView) findViewById(R.id.et_department);
		timeView = (TextView) findViewById(R.id.et_silk_time);
		hintPhoneView = (TextView) findViewById(R.id.hint_msg_phone);
		resendButton = (Button) findViewById(R.id.send_again);
		recordButton = (Button) findViewById(R.id.regist_record);
		String hospitalName = AppPrefs.getString("hospitalName", "");
		String departName = AppPrefs.getString("departName", null);
		String doctorName = AppPrefs.getString("doctorName", null);
		String resNumber = AppPrefs.getString("resNumber", null);
		// The AppPrefs value is nulled at the end of onCreate, so after recreation the Bundle
		// written by onSaveInstanceState is the only source.
		if (resNumber == null && savedInstanceState != null) {
			resNumber = savedInstanceState.getString("resNumber");
		}
		savedResNumber = resNumber;
		String phoneNumber = AppPrefs.getString("phoneNumber", null);
		String timeStr = AppPrefs.getString("resDate", null);
        if(!TextUtils.isEmpty(timeStr)){
            // Expects at least eight characters, with the year at 0 to 3, the month at 4 to 5 and
            // the day at 6 to 7; a shorter non-empty string makes substring throw.
            timeStr = timeStr.substring(0, 4) + "年" + timeStr.substring(4, 6) + "月" + timeStr.substring(6, 8) + "日" ;
            String sb = "" + timeStr;
            // resTimeSign "0" appends the morning label and "1" the afternoon label; any other
            // value appends nothing.
            if ("0".equals(AppPrefs.getString("resTimeSign", null))) {
                sb += "上午";
            } else if ("1".equals(AppPrefs.getString("resTimeSign", null))) {
                sb += "下午";
            }
            timeStr = sb;
        }
        String resTime = AppPrefs.getString("resTime", null);
        if (resTime == null && savedInstanceState != null) {
            resTime = savedInstanceState.getString("resTime");
        }
        savedResTime = resTime;
        // A value of four or more characters with no colon goes through DateUtils.formatTime; one
        // that already contains a colon is shown as stored.
        if(!TextUtils.isEmpty(resTime) && resTime.length()>=4 && !resTime.contains(":")){
        	resTime = DateUtils.formatTime(resTime);
        }
        // The masked phone is wrapped in a font tag between two string resources and parsed with
        // Html.fromHtml, so only the phone is coloured.
        hintPhoneView.setText(Html.fromHtml(getString(R.string.hint_msg0) + "<font color='#01c73e'>" + NumberUtils.maskPhone(phoneNumber) + "</font>" + getString(R.string.hint_msg1)));
		doctorView.setText(doctorName + " " + hospitalName);
		departmentView.setText(departName);
		// Date, time and number are joined with no separator between the date and the time.
		timeView.setText(timeStr + resTime + " 第" + resNumber + "号");
		// Cleared after display; savedResNumber and savedResTime keep the unformatted values for
		// onSaveInstanceState.
		AppPrefs.putString("resNumber", null);
		AppPrefs.putString("resTime", null);
		final String orderId = getIntent().getStringExtra("orderId");
		resendButton.setOnClickListener(new RegistSuccessResendClickListener(this, orderId));
		recordButton.setOnClickListener(new RegistSuccessHomeClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("resNumber", savedResNumber);
		outState.putString("resTime", savedResTime);
	}

	@Override
	protected void onDestroy() {
		requestSender.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result 1 and finishes, and returning true consumes the event; other
		// keys go to the superclass.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(1);
			finish();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume also logs a named analytics event.
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "successClickEvent");
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		backButton.setOnClickListener(new RegistSuccessCloseClickListener(this));
	}

}
