/*
 * Shows a summary of the booking held in AppPrefs, fetches an order verification code and submits
 * the booking. The constructor creates the listener objects, and onCreate binds the views and
 * attaches the click listeners. Each onResume reloads the summary from AppPrefs and, when a token
 * is stored, requests a code. requestVerifyCode and submitOrder both send through apiClient to the
 * same apiCallback, with different trailing ids (2 and 1). onActivityResult can rewrite the
 * booking keys before the next onResume redisplays them, and onDestroy cancels apiClient and
 * closes the dialog.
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

public class ConfirmOrderActivity extends BaseActivity {
	private TextView silkPersonText;
	private TextView idCardText;
	private TextView hospitalText;
	private TextView departmentText;
	private TextView doctorText;
	private TextView silkTimeText;
	private TextView silkFeeText;
	private TextView patientPhoneText;

	private EditText captchaEdit;
	private View changeCaptchaView;
	private Button cancelButton;
	private Button submitButton;
	ScrollView scrollView;
	/**
	 * Read from AppPrefs on each onResume; when it is empty the summary is not filled and no code
	 * is requested.
	 */
	private String resNumber;

	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager apiClient = new DownloadManager();
	ImageView captchaImage;
	private View.OnLayoutChangeListener scrollLayoutListener;
	private DialogInterface.OnClickListener confirmDialogListener;
	private DownloadCallback apiCallback;
	private CancelCallback progressListener;
	/**
	 * Created in the constructor, but nothing in this class reads it.
	 */
	DialogInterface.OnClickListener confirmDialogClickListener;
	
	public ConfirmOrderActivity() {
		scrollLayoutListener = new ConfirmOrderLayoutListener(this);
		confirmDialogListener = new FinishDialogListener(this);
		apiCallback = new ConfirmOrderResponseListener(this);
		progressListener = new ConfirmOrderCallback(this);
		confirmDialogClickListener = new ConfirmOrderRetryListener(this);
	}

	/**
	 * Clears the typed code first, so text entered for an earlier code does not stay next to a new
	 * one. The request carries the stored hospital and number-resource ids and is sent with id 2.
	 */
	final void requestVerifyCode() {
		captchaEdit.setText("");
		JSONObject params = new JSONObject();
		try {
			params.put("hosId", AppPrefs.getString("hospitalId", null));
			params.put("numId", AppPrefs.getString("numId", null));
			loadingDialog.show(this, "正在获取验证码...", progressListener);
			String logParams = "获取验证码=" + params.toString();
			apiClient.startDownload("getPltCodeService", "QueryOrderCode",
					params.toString(), "PC2", apiCallback, 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty code only shows a toast and sends nothing. Otherwise the booking fields saved in
	 * AppPrefs are sent under the server's key names, with the typed code as orderCode and a fixed
	 * source of "3". The request is sent with id 1.
	 */
	public final void submitOrder() {
		String captchaStr = captchaEdit.getText().toString();
		if (TextUtils.isEmpty(captchaStr)) {
			showToast("请输入验证码");
		} else {
			JSONObject params = new JSONObject();
			try {
				params.put("numResourceId", AppPrefs.getString("numId", null));
				params.put("hosId", AppPrefs.getString("hospitalId", null));
				params.put("deptId", AppPrefs.getString("deptHisCode", null));
				params.put("docId", AppPrefs.getString("docHisId", null));
				params.put("schemeId", AppPrefs.getString("schemeId", null));
				params.put("orderTime", AppPrefs.getString("resTime", null));
				params.put("orderTimeSign",
						AppPrefs.getString("resTimeSign", null));
				params.put("orderNumber", AppPrefs.getString("resNumber", null));
				params.put("hosName", AppPrefs.getString("hospitalName", null));
				params.put("deptName", AppPrefs.getString("departName", null));
				params.put("docName", AppPrefs.getString("doctorName", null));
				params.put("resDate", AppPrefs.getString("resDate", null));
				params.put("orderCode", captchaStr);
				params.put("source", "3");
				String logParams = "提交订单传入参数  et_captcha_str="
						+ captchaStr
						+ " numResourceId="
						+ AppPrefs.getString("numId", null)
						+ "  hosId="
						+ AppPrefs.getString("hospitalId", null)
						+ "  deptId="
						+ AppPrefs.getString("deptHisCode", null)
						+ " docId="
						+ AppPrefs.getString("docHisId", null)
						+ " schemeId="
						+ AppPrefs.getString("schemeId", null)
						+ " orderTime="
						+ AppPrefs.getString("resTime", null)
						+ " orderTimeSign="
						+ AppPrefs.getString("resTimeSign", null)
						+ " orderNumber="
						+ AppPrefs.getString("resNumber", null)
						+ " hosName="
						+ AppPrefs.getString("hospitalName", null)
						+ " deptName="
						+ AppPrefs.getString("departName", null)
						+ " docName="
						+ AppPrefs.getString("doctorName", null)
						+ " resDate="
						+ AppPrefs.getString("resDate", null);
				// The progress dialog is opened before the request starts, so it is already
				// showing while the call runs.
				loadingDialog.show(this, "正在提交预约...", progressListener);
				apiClient.startDownload("orderService", "RegisterOrder",
						params.toString(), "PC2", apiCallback, 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request 22 with result 1 passes result 1 on and closes; request 18 with result 7 logs out
	 * and closes. Request 6 with result 2 stores a new numId, resNumber and resTime. Android calls
	 * this before onResume, so the summary then shows the new number and time.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 22) {
			if (resultCode == 1) {
				setResult(1);
				finish();
			}
		} else if (requestCode == 18) {
			if (resultCode == 7) {
				LogoutHelper.logout();
				finish();
			}
		} else if (requestCode == 6
				&& resultCode == 2) {
			AppPrefs.putString("numId", data.getStringExtra("numId"));
			AppPrefs.putString("resNumber", data.getStringExtra("resNumber"));
			AppPrefs.putString("resTime", data.getStringExtra("resTime"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		setTitle(R.string.title_order_confirm);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// The layout-change listener is attached before any text is set, so it also sees the
		// layout passes caused by filling in the summary.
		scrollView.addOnLayoutChangeListener(scrollLayoutListener);

		patientPhoneText = (TextView) findViewById(R.id.et_patientPhone);
		silkPersonText = (TextView) findViewById(R.id.et_silk_person);
		idCardText = (TextView) findViewById(R.id.et_idcard);
		hospitalText = (TextView) findViewById(R.id.et_hospital);
		departmentText = (TextView) findViewById(R.id.et_department);
		doctorText = (TextView) findViewById(R.id.et_doctor);
		silkTimeText = (TextView) findViewById(R.id.et_silk_time);
		silkFeeText = (TextView) findViewById(R.id.et_silk_fee);
		captchaEdit = (EditText) findViewById(R.id.et_captcha);
		changeCaptchaView = findViewById(R.id.change_et_captcha);
		captchaImage = (ImageView) findViewById(R.id.captcha_img);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		submitButton = (Button) findViewById(R.id.submit_btn);

		changeCaptchaView.setOnClickListener(new ConfirmOrderGetCodeClickListener(this));
		cancelButton.setOnClickListener(new ConfirmOrderCloseClickListener(this));
		submitButton.setOnClickListener(new ConfirmOrderSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		apiClient.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Runs on every return to the screen, so the summary and the code always reflect the latest
	 * values in AppPrefs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comeConfirmOrderActivity");

		resNumber = AppPrefs.getString("resNumber", null);
		if (TextUtils.isEmpty(resNumber)) {
			DialogUtils.showDialog(this, "提示", "您还没有选择具体就诊序号",
					confirmDialogListener);
		} else {
			silkPersonText.setText(AppPrefs.getString("username", null));
			String idcard = AppPrefs.getString("idcard", null);
			// The id card and phone number are shown only in the masked form that NumberUtils
			// returns.
			idCardText.setText(NumberUtils.maskIdCard(idcard));
			hospitalText.setText(AppPrefs.getString("doctorTitle", "") + "  "
					+ AppPrefs.getString("hospitalName", ""));
			departmentText.setText(AppPrefs.getString("departName", ""));
			doctorText.setText(AppPrefs.getString("doctorName", ""));
			String patientPhone = AppPrefs.getString("phoneNumber", "");
			patientPhoneText.setText(NumberUtils.maskPhone(patientPhone));

			StringBuilder resTimeBuilder = new StringBuilder();
			String resDate = AppPrefs.getString("resDate", null);
			if (!TextUtils.isEmpty(resDate)) {
				StringBuilder sb = new StringBuilder();
				// Assumes resDate holds at least eight characters in year, month, day order. For
				// example "12345678" becomes "1234年56月78日", and a shorter value throws
				// StringIndexOutOfBoundsException.
				sb.append(resDate.substring(0, 4)).append("年");
				sb.append(resDate.substring(4, 6)).append("月");
				sb.append(resDate.substring(6, 8)).append("日");
				resTimeBuilder.append(sb.toString());
				// A resTimeSign of "0" adds the morning marker and "1" adds the afternoon marker;
				// any other value adds nothing.
				if ("0".equals(AppPrefs.getString("resTimeSign", null))) {
					resTimeBuilder.append("上午");
				} else if ("1".equals(AppPrefs.getString("resTimeSign", null))) {
					resTimeBuilder.append("下午");
				}
			}
			String resTime = AppPrefs.getString("resTime", null);
			if (!TextUtils.isEmpty(resTime)) {
				// Times without a colon are raw digits and need formatting
				if (resTime.length() < 4 || resTime.contains(":")) {
				} else {
					resTime = DateUtils.formatTime(resTime);
				}
				resTimeBuilder.append(resTime);
			}

			// The final line is the date, half-day and time, followed by " 第" and the order_number
			// resource formatted with resNumber.
			silkTimeText
					.setText(resTimeBuilder.toString()
							+ " 第"
							+ getResources().getString(R.string.order_number,
									resNumber));
			silkFeeText.setText(AppPrefs.getString("regFee", "") + "元");
			// A code is requested only when a token is stored; otherwise the code field stays
			// empty.
			if (!TextUtils.isEmpty(AppPrefs.getString("token", null))) {
				requestVerifyCode();
			}
		}
	}

}
