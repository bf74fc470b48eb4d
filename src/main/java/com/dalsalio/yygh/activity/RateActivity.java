/*
 * Shows the details of a finished registration and lets the user give star ratings to the
 * platform, the hospital and the doctor, then sends all three as one JSON request. onCreate finds
 * the views and wires listener objects that are built with this activity. onResume refills the
 * summary from the launching Intent each time the screen returns. submitRate shows a progress
 * dialog before starting the request through requestSender. onDestroy cancels that request,
 * dismisses the dialog and detaches the image loader that onCreate attached.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RateActivity extends BaseActivity {

	/**
	 * Indexed by star count: entry 0 is the prompt shown when no star is set, and entries 1 to 5
	 * rise from least to most satisfied.
	 */
	private static final String[] ratingLabels = { "请进行评价", "非常不满意", "不满意", "一般",
			"满意", "很满意" };

	/**
	 * Both helpers live as long as the activity; onDestroy cancels any pending request and
	 * dismisses the dialog so neither outlives the screen.
	 */
	ProgressDialogHelper progressHelper = new ProgressDialogHelper();
	protected DownloadManager requestSender = new DownloadManager();

	RatingBar platformRatingBar = null;
	RatingBar hospitalRatingBar = null;
	RatingBar doctorRatingBar = null;

	TextView platformCommentText = null;
	TextView hospitalCommentText = null;
	TextView doctorCommentText = null;

	private TextView rateButton = null;

	// 平台医院代码
	String platformHospitalId = null;
	// 平台医生代码
	private String platformDoctorId = null;
	// 订单号
	String orderId = null;
	// 科室代码
	String deptId = null;
	// 医生代码
	String docId = null;
	
	private TextView registResultView = null;
	private TextView registResultNumberView = null;
	private TextView registRealFeeView = null;
	private ImageView doctorImage = null;
	private TextView doctorNameView = null;
	private TextView doctorGradeView = null;
	private TextView hospitalView = null;
	private TextView registFeeView = null;
	private String registResult = null;
	private String registResultNumber = null;
	private String registRealFee = null;
	private String doctorName = null;
	private String hospitalName = null;
	private String depName = null;
	private String registFee = null;
	
	/**
	 * Starts true and is set false only by disableRate.
	 */
	boolean rateEnabled = true;

	/**
	 * Takes three %s values: onResume fills the first two with the platform hospital id and the
	 * third with the platform doctor id.
	 */
	private String doctorPicUrlFormat = "http://www.hospital-portal.example/static/docpic/%s/%s_%s.jpg";

	/**
	 * Maps a whole-star rating to its label, e.g. 3 sets ratingLabels[3]; a value outside 0 to 5
	 * matches no case and leaves the text as it was.
	 */
	public static void setRatingLabel(int rating, TextView textView) {
		switch (rating) {
        case 0:
        	textView.setText(ratingLabels[0]);
            break;
        case 1:
        	textView.setText(ratingLabels[1]);
            break;
        case 2:
        	textView.setText(ratingLabels[2]);
            break;
        case 3:
        	textView.setText(ratingLabels[3]);
            break;
        case 4:
        	textView.setText(ratingLabels[4]);
            break;
        case 5:
        	textView.setText(ratingLabels[5]);
            break;
		}
	}

	/**
	 * These callbacks are built at field initialisation with this activity, so one instance of
	 * each serves every submission.
	 */
	CancelCallback submitCallback = new RateDismissListener(this);

	private View.OnClickListener rateClickListener = new RateSubmitClickListener(this);

	DownloadCallback rateResultCallback = new RateResponseListener(this);
	DialogInterface.OnClickListener dialogClickListener = new RateFinishDialogListener(this);

	// 提交平台、医院、医生三项评价
	static void submitRate(RateActivity activity, String hosId, String orderId,
			int platformRating, int hospitalRating, int doctorRating,
			String deptId, String docId) {
		// Builds the request body from the ids and the three ratings; clinicTime is the device's
		// current date as an eight-digit year, month, day string.
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("hosId", hosId);
			jSONObject.put("orderId", orderId);
			jSONObject.put("ratePlat", platformRating);
			jSONObject.put("rateHospital", hospitalRating);
			jSONObject.put("rateDoctor", doctorRating);
			jSONObject.put("deptId", deptId);
			jSONObject.put("docId", docId);
			jSONObject.put("clinicTime",
					new SimpleDateFormat("yyyyMMdd").format(new Date()));
			// The dialog is shown before the request starts, with submitCallback as its cancel
			// hook; if any put above throws, neither the dialog nor the request is started.
			activity.progressHelper.show(activity, "正在提交评价中...",
					activity.submitCallback);
			activity.requestSender.startDownload("rateService", "SaveRate",
					jSONObject.toString(), "PC2", activity.rateResultCallback, 1);
		} catch (JSONException e) {
			String message = "提交评价失败" + e.getMessage();
		}
	}

	static void disableRate(RateActivity activity) {
		activity.rateEnabled = false;
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		// Only request code 18 with result 7 has an effect, logging the user out; every other pair
		// is ignored.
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
		setContentView(R.layout.comment);
		// Attached here and detached first in onDestroy, so the image loader is bound only while
		// the activity exists.
		ImageLoaderThread.attach(this);

		setTitleText("医生评价");

		// 获取控件
		platformRatingBar = (RatingBar) findViewById(R.id.platform_comment_ratingBar);
		hospitalRatingBar = (RatingBar) findViewById(R.id.hospital_comment_ratingBar);
		doctorRatingBar = (RatingBar) findViewById(R.id.doctor_comment_ratingBar);

		platformCommentText = (TextView) findViewById(R.id.platform_comment_text);
		hospitalCommentText = (TextView) findViewById(R.id.hospital_comment_text);
		doctorCommentText = (TextView) findViewById(R.id.doctor_comment_text);

		rateButton = (TextView) findViewById(R.id.btn_rate);
		
		registResultView = (TextView) findViewById(R.id.tv_regist_result);
		registResultNumberView = (TextView) findViewById(R.id.tv_regist_result_number);
		registRealFeeView = (TextView) findViewById(R.id.tv_regist_real_fee);
		doctorImage = (ImageView) findViewById(R.id.doctor_img);
		doctorNameView = (TextView) findViewById(R.id.doctor_name);
		doctorGradeView = (TextView) findViewById(R.id.doctor_grade);
		hospitalView = (TextView) findViewById(R.id.hospital);
		registFeeView = (TextView) findViewById(R.id.tv_regist_fee);

		// 对4个控件设置事件响应
		platformRatingBar
				.setOnRatingBarChangeListener(new RateRatingChangeListener(this, (byte)0));
		// Like the platform bar above, each bar gets its own listener object, built with this
		// activity and the same byte value.
		hospitalRatingBar
				.setOnRatingBarChangeListener(new RateRatingChangeListener(this, (byte)0));
		doctorRatingBar
				.setOnRatingBarChangeListener(new RateRatingChangeListener(this, (byte)0));
		// The button uses the shared rateClickListener field rather than a new instance.
		rateButton.setOnClickListener(rateClickListener);
	}

	@Override
	protected void onDestroy() {
		ImageLoaderThread.detach();
		requestSender.cancel();
		progressHelper.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The summary is refreshed from the Intent only when checkLockScreen returns true;
		// otherwise the views keep whatever they showed before.
		if (ImageLockGuard.checkLockScreen(this)) {
			Intent intent = getIntent();

			// 从Intent中获取要查询的平台医院号,平台医生号,订单号数据
			platformHospitalId = intent
					.getStringExtra("pltHosId");
			platformDoctorId = intent
					.getStringExtra("pltDocId");
			orderId = intent.getStringExtra("orderId");
			deptId = intent.getStringExtra("deptId");
			docId = intent.getStringExtra("docId");
			
			registResult = intent
					.getStringExtra("registResult");
			registResultNumber = intent
					.getStringExtra("registResultNumber");
			registRealFee = intent
					.getStringExtra("registRealFee");
			doctorName = intent
					.getStringExtra("doctorName");
			hospitalName = intent
					.getStringExtra("hospital");
			depName = intent
					.getStringExtra("depName");
			registFee = intent
					.getStringExtra("registFee");
			
			registResultView.setText(registResult);
			registResultNumberView.setText(registResultNumber);
			registRealFeeView.setText(registRealFee);
			// The picture address comes from doctorPicUrlFormat with the hospital id used twice
			// and the doctor id once, and FileStore's download directory is passed as the
			// directory argument.
			CachedImageLoader.displayImage(doctorImage,
					String.format(doctorPicUrlFormat,
							platformHospitalId, platformHospitalId,
							platformDoctorId),
					FileStore.getDownloadDirPath());
			doctorNameView.setText(doctorName);
			// When the name equals the fixed generic-doctor label the grade view is hidden;
			// nothing here shows it again on a later resume.
			if("普通医生".equals(doctorName)) {
				doctorGradeView.setVisibility(View.GONE);
			}
			// Hospital and department are joined by two spaces; string concatenation prints a
			// missing extra as "null".
			hospitalView.setText(hospitalName + "  " + depName);
			registFeeView.setText(registFee);
		}
	}

}
