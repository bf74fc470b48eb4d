/*
 * Shows the result screen after a booking. onCreate reads the doctor, hospital, department, date,
 * half-day flag, time, order number and phone from AppPrefs and formats them into the labels. It
 * then writes null for the order number and time in AppPrefs, keeping copies in savedResNumber and
 * savedResTime, which onSaveInstanceState stores so a recreated screen can fall back to them. The
 * resend button leads to resendSmsMessage, which shows loadingDialog and sends one request through
 * serviceClient; resendCallback takes the reply and progressListener is the dialog's cancel hook.
 * The back key finishes with result code 1.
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

public class RelationRegistSuccessActivity extends BaseActivity {
	SlowClickGuard clickGuard = new SlowClickGuard();

	private TextView doctorText;
	private TextView departmentText;
	private TextView silkTimeText;
	private TextView hintPhoneText;
	private Button sendAgainButton;
	private Button registRecordButton;
	/**
	 * Copies of the order number and time taken in onCreate, before AppPrefs loses them;
	 * onSaveInstanceState writes these fields, not AppPrefs, into the bundle.
	 */
	private String savedResNumber, savedResTime;
	
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager serviceClient = new DownloadManager(); // 网络访问客户端
	/**
	 * Reply handler for the resend request, built with this activity so it holds a reference back
	 * to the screen.
	 */
	private DownloadCallback resendCallback = new RelationRegistSuccessSmsCallback(this);
	private CancelCallback progressListener = new RelationRegistSuccessRefreshCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_success);

		setTitle(R.string.title_regist_success);

		doctorText = (TextView) findViewById(R.id.et_doctor);
		departmentText = (TextView) findViewById(R.id.et_department);
		silkTimeText = (TextView) findViewById(R.id.et_silk_time);
		hintPhoneText = (TextView) findViewById(R.id.hint_msg_phone);
		sendAgainButton = (Button) findViewById(R.id.send_again);
		registRecordButton = (Button) findViewById(R.id.regist_record);

		String hosName = AppPrefs.getString("hospitalRelationName", "");
		String deptName = AppPrefs.getString("RelationDepartName", null);
		String doctor = AppPrefs.getString("doctorName", null);
		String orderNumber = AppPrefs.getString("resNumber", null);
		// AppPrefs is checked first, and the saved bundle is used only when AppPrefs has no order
		// number, as happens after this screen has already run once and nulled the key.
		if (orderNumber == null && savedInstanceState != null) {
			orderNumber = savedInstanceState.getString("resNumber");
		}
		savedResNumber = orderNumber;
		String phone = AppPrefs.getString("phoneNumber", null);
		String orderDate = AppPrefs.getString("resDate", null);
		// resDate must hold at least eight characters: the first four become the year before 年,
		// the next two the month before 月 and the next two the day before 日.
		if (!TextUtils.isEmpty(orderDate)) {
			orderDate = orderDate.substring(0, 4) + "年"
					+ orderDate.substring(4, 6) + "月"
					+ orderDate.substring(6, 8) + "日";
			String tmpDateStr = "" + orderDate;

			// resTimeSign "0" appends 上午 (morning) and "1" appends 下午 (afternoon); any other
			// value, including null, adds nothing.
			if ("0".equals(AppPrefs.getString("resTimeSign", null))) {
				tmpDateStr = tmpDateStr + "上午";
			} else if ("1".equals(AppPrefs.getString("resTimeSign", null))) {
				tmpDateStr = tmpDateStr + "下午";
			}
			orderDate = tmpDateStr;
		}
		String timeStr = AppPrefs.getString("resTime", null);
		if (timeStr == null && savedInstanceState != null) {
			timeStr = savedInstanceState.getString("resTime");
		}
		savedResTime = timeStr;
		// Only a time of four or more characters with no colon goes through DateUtils.formatTime;
		// a value that already has ':' or is shorter is shown as stored.
		if (!TextUtils.isEmpty(timeStr) && timeStr.length() >= 4 && !timeStr.contains(":")) {
			timeStr = DateUtils.formatTime(timeStr);
		}
		// The phone is masked by NumberUtils.maskPhone and wrapped in a green font tag between the
		// two hint strings, so Html.fromHtml colours only that part.
		hintPhoneText.setText(Html.fromHtml(getString(R.string.hint_msg0)
				+ "<font color='#01c73e'>" + NumberUtils.maskPhone(phone) + "</font>"
				+ getString(R.string.hint_msg1)));
		// String concatenation turns a null into the text "null", so a missing doctor or hospital
		// name shows literally as null here.
		doctorText.setText(doctor + " " + hosName);
		departmentText.setText(deptName);
		// The same holds for the slot line: a missing order number reads 第null号, and a missing
		// date or time shows null in its place.
		silkTimeText.setText(orderDate + timeStr + " 第" + orderNumber + "号");
		// Order number and time are cleared once shown, so a recreated screen takes them from its
		// saved state. The other booking keys are kept.
		AppPrefs.putString("resNumber", null);
		AppPrefs.putString("resTime", null);
		
		// orderId comes from the launching Intent rather than AppPrefs and is fixed into the click
		// listener now; a missing extra leaves it null.
		final String orderId = getIntent().getStringExtra("orderId");
		sendAgainButton.setOnClickListener(new RelationRegistSuccessSendAgainClickListener(this, orderId));
		registRecordButton.setOnClickListener(new RelationRegistSuccessHomeClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The field copies are written because AppPrefs no longer holds these two keys once
		// onCreate has run.
		outState.putString("resNumber", savedResNumber);
		outState.putString("resTime", savedResTime);
	}

	/**
	 * Builds {"orderId": ...}, shows the progress dialog tied to progressListener, then starts
	 * smsService SendOrderMsg with resendCallback and request code 1.
	 */
	public final void resendSmsMessage(String orderId) {
		try {
			JSONObject jsonbody = new JSONObject();
			jsonbody.put("orderId", orderId);

			loadingDialog.show(this, "正在重发短信...", progressListener);
			serviceClient.startDownload("smsService", "SendOrderMsg",
					jsonbody.toString(), "PC2", resendCallback, 1);
		} catch (JSONException exp) {
			exp.printStackTrace();
		}
	}
	
	@Override
	public void setTitle(int resId) {
		super.setTitle(resId);
		
		// backButton is the inherited field, used after super.setTitle runs, so every setTitle
		// call re-attaches the close listener.
		backButton.setOnClickListener(new RelationRegistSuccessCloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		serviceClient.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
		// The analytics event is logged on every resume, not just on the first display.
		MobclickAgent.onEvent(this, "successClickEvent");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here and returns result code 1 to the starting activity
			// instead of the default back handling.
			this.setResult(1);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 18 returning result code 7 from a child screen triggers
		// LogoutHelper.logout(); any other result is ignored.
		if (requestCode == 18 && resultCode == 7) {
			LogoutHelper.logout();
		}
	}
}
