/*
 * Confirms a booking with a related doctor: it shows the chosen hospital, department, doctor,
 * time, fee and patient, fetches a captcha and submits the order. onResume reads everything from
 * AppPrefs; if no queue number is stored it shows only a notice dialog, otherwise it fills the
 * views and, when a token is stored, calls fetchCaptcha. submitOrder sends RegisterOrder with the
 * typed code and booking keys from AppPrefs. Both requests share serviceCallback and
 * loadingCallback and differ in the final startDownload argument, 2 for the captcha and 1 for the
 * order. onActivityResult can store a newly chosen number in AppPrefs, which the following
 * onResume reads back.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationDocConfirmOrderActivity extends BaseActivity {

	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager requestSender = new DownloadManager();
	
	ScrollView scrollView;
	private TextView doctorView, hospitalView, departmentView, timeView, feeView, personView, idCardView, phoneView;
	private EditText captchaInput;
	ImageView captchaImage;
	private View changeCaptchaView;
	private Button cancelButton, submitButton;
	
	/**
	 * Registered on scrollView in onCreate and built with this activity.
	 */
	private View.OnLayoutChangeListener layoutChangeListener = new RelationDocConfirmOrderLayoutListener(
			this);
	/**
	 * Used as the button handler of the notice dialog shown when no queue number is stored.
	 */
	private DialogInterface.OnClickListener noticeClickListener = new RelationDocConfirmCloseListener(this);
	/**
	 * Re-read from AppPrefs on every resume.
	 */
	private String resNumber;
	
	/**
	 * 请求验证码
	 */
	final void fetchCaptcha() {
		// Any typed code is cleared before a new captcha is requested.
		captchaInput.setText("");
		JSONObject jSONObject = new JSONObject();
		try {
			// Sends the stored hospital id and the number-resource id that submitOrder also sends
			// as numResourceId.
			jSONObject.put("hosId", AppPrefs.getString("hospitalId", null));
			jSONObject.put("numId", AppPrefs.getString("numId", null));
			// The dialog goes up before the request, with loadingCallback as its cancel hook; the
			// final argument 2 differs from the 1 used in submitOrder.
			progressHelper.show(RelationDocConfirmOrderActivity.this,
					"正在获取验证码...", loadingCallback);
			String tempString = "获取验证码=" + jSONObject.toString();
			requestSender.startDownload("getPltCodeService", "QueryOrderCode",
					jSONObject.toString(), "PC2", serviceCallback, 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void submitOrder() {
		String captcha = captchaInput.getText().toString();
		// An empty code stops here with a toast, so no dialog or request is started.
		if (TextUtils.isEmpty(captcha)) {
			showToast("请输入验证码");
			return;
		}
		JSONObject jSONObject = new JSONObject();
		try {
			// AppPrefs keys are renamed for the server: numId becomes numResourceId, resTime
			// becomes orderTime, resTimeSign becomes orderTimeSign and resNumber becomes
			// orderNumber, while hospital and department come from the Relation-prefixed keys.
			jSONObject.put("numResourceId", AppPrefs.getString("numId", null));
            jSONObject.put("hosId",
            		AppPrefs.getString("RelationHospitalId", null));
            jSONObject.put("deptId",
            		AppPrefs.getString("RelationDepartId", null));
            jSONObject.put("docId", AppPrefs.getString("doctorRelationId", null));
            jSONObject.put("schemeId", AppPrefs.getString("schemeId", null));
            jSONObject.put("orderTime", AppPrefs.getString("resTime", null));
            jSONObject.put("orderTimeSign", AppPrefs.getString("resTimeSign", null));
            jSONObject.put("orderNumber", AppPrefs.getString("resNumber", null));
            jSONObject.put("hosName", AppPrefs.getString("hospitalRelationName", null));
            jSONObject.put("deptName",
            		AppPrefs.getString("RelationDepartName", null));
            jSONObject.put("docName", AppPrefs.getString("doctorName", null));
            jSONObject.put("resDate", AppPrefs.getString("resDate", null));
			jSONObject.put("orderCode", captcha);
            // source is always the fixed string "3".
            jSONObject.put("source", "3");
            
            String tempString = "提交订单传入参数  et_captcha_str="
					+ captcha
					+ " numResourceId="
					+ AppPrefs.getString("numId", null)
					+ "  hosId="
					+ AppPrefs.getString("RelationHospitalId", null)
					+ "  deptId="
					+ AppPrefs.getString("RelationDepartId", null)
					+ " docId="
					+ AppPrefs.getString("doctorRelationId", null)
					+ " schemeId="
					+ AppPrefs.getString("schemeId", null)
					+ " orderTime="
					+ AppPrefs.getString("resTime", null)
					+ " orderTimeSign="
					+ AppPrefs.getString("resTimeSign", null)
					+ " orderNumber="
					+ AppPrefs.getString("resNumber", null)
					+ " hosName="
					+ AppPrefs.getString("hospitalRelationName", null)
					+ " deptName="
					+ AppPrefs.getString("RelationDepartName", null)
					+ " docName="
					+ AppPrefs.getString("doctorName", null)
					+ " resDate="
					+ AppPrefs.getString("resDate", null);
			
			// Shares loadingCallback and serviceCallback with fetchCaptcha.
			progressHelper.show(this, "正在提交预约...", loadingCallback);
			requestSender.startDownload("orderService",
					"RegisterOrder", jSONObject.toString(), "PC2",
					serviceCallback, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private DownloadCallback serviceCallback = new RelationDocConfirmOrderCallback(this);
	private CancelCallback loadingCallback = new RelationDocConfirmOrderRefreshCallback(this);
	DialogInterface.OnClickListener dialogClickListener = new RelationDocConfirmOrderDialogOkListener(this);

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// Request 22 with result 1 passes result 1 back to the caller and closes this screen; 18
		// with 7 logs out and closes; 6 with 2 stores the selected number.
		switch (reqCode) {
		case 22:
			if (resCode == 1) {
				setResult(1);
				finish();
			}
			break;
		case 18:
			if (resCode == 7) {
				LogoutHelper.logout();
				finish();
			}
			break;
		case 6:
			switch (resCode) {
			case 2:
				// Reads three extras from data, which must be non-null for result 2; onResume,
				// which runs after this callback, then shows the new number and time.
				AppPrefs.putString("numId",
						data.getStringExtra("numId"));
				AppPrefs.putString("resNumber",
						data.getStringExtra("resNumber"));
				AppPrefs.putString("resTime",
						data.getStringExtra("resTime"));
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
		setContentView(R.layout.confirm_order);
		setTitle(R.string.title_order_confirm);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Layout changes of the scroll view are reported to layoutChangeListener.
		this.scrollView.addOnLayoutChangeListener(this.layoutChangeListener);
		phoneView = (TextView) findViewById(R.id.et_patientPhone);
		personView = (TextView) findViewById(R.id.et_silk_person);
		idCardView = (TextView) findViewById(R.id.et_idcard);
		hospitalView = (TextView) findViewById(R.id.et_hospital);
		departmentView = (TextView) findViewById(R.id.et_department);
		doctorView = (TextView) findViewById(R.id.et_doctor);
		timeView = (TextView) findViewById(R.id.et_silk_time);
		feeView = (TextView) findViewById(R.id.et_silk_fee);
		captchaInput = (EditText) findViewById(R.id.et_captcha);
		changeCaptchaView = findViewById(R.id.change_et_captcha);
		captchaImage = (ImageView) findViewById(R.id.captcha_img);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		submitButton = (Button) findViewById(R.id.submit_btn);
		// The change-captcha view, the cancel button and the submit button each get a listener
		// object built with this activity.
		changeCaptchaView
				.setOnClickListener(new RelationDocConfirmOrderSubmitClickListener(this));		
		cancelButton.setOnClickListener(new RelationDocConfirmOrderCloseClickListener(this));
		submitButton.setOnClickListener(new RelationDocConfirmOrderRetryClickListener(this));
	}

	@Override
	protected void onDestroy() {
		requestSender.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comeRelationDocConfirmOrderActivity");

		resNumber = AppPrefs.getString("resNumber", null);
		if (TextUtils.isEmpty(resNumber)) { // 如果号的序号是空，那么就看到的是一个提醒，提示你还没选择具体就诊序号。
			DialogUtils.showDialog(this, "提示", "您还没有选择具体就诊序号",
					noticeClickListener);
		} else {
			// The patient name comes straight from AppPrefs; the id card and phone pass through
			// NumberUtils masking before display.
			personView.setText(AppPrefs.getString("username", null));
			String idcard=AppPrefs.getString("idcard", null);
			idCardView.setText(NumberUtils.maskIdCard(idcard));
			hospitalView.setText(AppPrefs.getString("RelationDoctorTitle", "") + "  "
					+ AppPrefs.getString("hospitalRelationName", ""));
			departmentView.setText(AppPrefs.getString(
					"RelationDepartName", ""));
			doctorView.setText(AppPrefs.getString("doctorName", ""));
			String phone=AppPrefs.getString("phoneNumber", "");
			phoneView.setText(NumberUtils.maskPhone(phone));
			String timeStr = "";
			String resDate=AppPrefs.getString("resDate", null);
            if(!TextUtils.isEmpty(resDate)){
                // Uses the same eight-character year, month, day layout; a shorter non-empty value
                // makes substring throw. resTimeSign "0" adds the morning label, "1" the afternoon
                // label, and any other value adds nothing.
                resDate = resDate.substring(0, 4) + "年" + resDate.substring(4, 6) + "月" + resDate.substring(6, 8) + "日" ;
                timeStr = timeStr + resDate;
                if("0".equals(AppPrefs.getString("resTimeSign", null))){
                	timeStr = timeStr + "上午";
                }else if("1".equals(AppPrefs.getString("resTimeSign", null))){
                	timeStr = timeStr + "下午";
                }
            }
            String resTime = AppPrefs.getString("resTime", null);
            if(!TextUtils.isEmpty(resTime)){
            	// Times of four or more characters without a colon go through
            	// DateUtils.formatTime; an empty resTime adds nothing.
            	if(resTime.length()>=4 && !resTime.contains(":")){
	            	resTime = DateUtils.formatTime(resTime);
	            }
            	timeStr = timeStr + resTime;
            }
            // The number is formatted through the order_number string resource with resNumber as
            // its argument.
            timeStr = timeStr + " 第" + getResources().getString(R.string.order_number, resNumber);
			timeView.setText(timeStr);
			// The fee is shown with the yuan suffix; a missing fee leaves only the suffix.
			feeView.setText(AppPrefs.getString("regFee", "") + "元");
			// The captcha is fetched only when a token is stored, so without one the screen shows
			// details but makes no captcha request.
			if (!TextUtils.isEmpty(AppPrefs.getString("token", null))) {
				fetchCaptcha();
			}
		}
	}

}
