/*
 * Shows one hospital's details, using the "hospitalName" and "hospitalId" intent extras that
 * onResume reads again after each successful lock-screen check. loadHospitalInfo posts a
 * QueryHosInfo request. saveCollect and cancelCollect post add and remove favourite requests. All
 * three requests share serviceRequester, loadingDialog and hospitalInfoListener, and are told
 * apart by request codes 1, 3 and 2. showHospitalInfo fills the views from a JSON result and
 * stores the intro text and coordinates in fields that the listener classes given this activity
 * can read. The image loader is attached in onCreate and detached in onDestroy, which also cancels
 * pending requests and closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalDetailActivity extends BaseActivity {

	private TextView hospitalNameText, hospitalLevelText, phoneText,
			featureDeptText, addressText, transportText, takeNumberText;
	TextView introText;
	private Button mapButton, collectButton, introToggleButton;
	private LinearLayout introLayout;
	private ImageView hospitalImage;

	/**
	 * Full intro text from the latest result. toggleIntro builds its text from this field, not
	 * from its argument.
	 */
	String introString = null;
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	/**
	 * One requester carries every request from this screen. onDestroy cancels it so no callback
	 * arrives after the activity is gone.
	 */
	protected DownloadManager serviceRequester = new DownloadManager();

	/**
	 * Reread from the intent on every resume. It is used as the info request key, as the favourite
	 * content and as the image file name.
	 */
	String hospitalId = null;
	private String hospitalName = null;

	/**
	 * Both stay 0 until a result carries non-empty coordinate strings. An empty value keeps the
	 * previous number.
	 */
	double latitude = 0, longitude = 0;
	/**
	 * The %s is replaced by hospitalId when the hospital image is requested.
	 */
	private String imageUrlFormat = "http://www.hospital-portal.example/static/hospic/%s.jpg"; // 医院图片下载路径

	/**
	 * Changed only through updateCollectButton, which leaves it untouched when no token is stored.
	 */
	boolean collected = false;

	/** 请求医院详细信息回调 */
	DownloadCallback hospitalInfoListener = new HospitalDetailResponseHandler(this);
	
	CancelCallback dialogCancelListener = new HospitalDetailFinishListener(this);// 查询医院信息时，progressDialog的取消事件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_detail);
		// Paired with ImageLoaderThread.detach in onDestroy.
		ImageLoaderThread.attach(this);
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		hospitalNameText = (TextView) findViewById(R.id.hospital_name);
		hospitalLevelText = (TextView) findViewById(R.id.hospital_level);
		mapButton = (Button) findViewById(R.id.btn_get_map);
		phoneText = (TextView) findViewById(R.id.hospital_phone);
		featureDeptText = (TextView) findViewById(R.id.special_depart_content);
		addressText = (TextView) findViewById(R.id.hospital_address);
		transportText = (TextView) findViewById(R.id.tv_transport_content);
		introText = (TextView) findViewById(R.id.hospital_hosIntro);
		hospitalImage = (ImageView) findViewById(R.id.iv_hospital_img);
		takeNumberText = (TextView) findViewById(R.id.tv_takenumber_adr);
		collectButton = (Button) findViewById(R.id.btn_collect);
		introLayout = (LinearLayout) findViewById(R.id.ly_intro);
		introToggleButton = (Button) findViewById(R.id.btn_intro);

		// Each listener gets this activity so it can reach the fields and static helpers here.
		mapButton.setOnClickListener(new HospitalMapClickListener(this));
		introLayout.setOnClickListener(new HospitalIntroClickListener(this));
		collectButton.setOnClickListener(new HospitalLoginClickListener(this));
	}
	

	@Override
	protected void onDestroy() {
		ImageLoaderThread.detach();
		serviceRequester.cancel();
		loadingDialog.dismiss();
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
		// Data loads only after the lock check passes, and it is requested again on every resume,
		// not only the first.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "hospitalDetailEvent");
			hospitalName = getIntent().getStringExtra("hospitalName");
			hospitalId = getIntent().getStringExtra("hospitalId");
			setTitleText(hospitalName);
			loadHospitalInfo();
		}
	}

	/** 子界面返回时响应的事件 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 5 is ignored. Code 18 with result 7 logs out. Any other code with result 1 sets
		// result 1 and finishes, so the close passes on to this screen's caller.
		switch (requestCode) {
		case 5:
			break;
			
		case 18:
			if(resultCode==7){
				LogoutHelper.logout();
			}
			break;
			
		default:
			if (resultCode == 1) {
				this.setResult(1);
				this.finish();
			}
			break;
			
		}
	}

	private void updateCollectButton(boolean collect) {
		// With no stored token the method returns early, so a logged-out user keeps the default
		// icon and collected stays unchanged.
		if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
			return;
		}
		collected = collect;
		if (collected) {
			// 已经收藏
			Drawable drawable = getResources().getDrawable(R.drawable.ic_saved);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			collectButton.setCompoundDrawables(null, drawable, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_save2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			collectButton.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/** 请求医院详情信息 */
	final void loadHospitalInfo() {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("hosId", hospitalId);
			loadingDialog.show(this,
					"正在获取医院数据",
					dialogCancelListener);
			// A logged-in user sends "PC2", otherwise "MT2". Both use request code 1, so the same
			// listener branch handles them.
			if (!TextUtils.isEmpty(AppPrefs.getString("token",
					null))) {
				// 登陆状态下
				serviceRequester.startDownload("hospitalService",
						"QueryHosInfo", jsonBody.toString(),
						"PC2", hospitalInfoListener, 1);
			} else {
				serviceRequester.startDownload("hospitalService",
						"QueryHosInfo", jsonBody.toString(),
						"MT2", hospitalInfoListener, 1);
			}
		} catch (Exception ex) {
		}
	}

	/** 切换 医院简介显示状态 */
	final void toggleIntro(String hosIntro) {
		// The length test uses the argument, but the text comes from introString. A 100-character
		// intro shows its first 80 characters plus "..." with the open label. An 85-character
		// intro passes showHospitalInfo's "> 80" test but not "> 88", so it shows in full with the
		// close label.
		introToggleButton.setVisibility(View.VISIBLE);
		if (hosIntro.length() > 88) {
			introText.setText(Html.fromHtml("<font color='#666666'>医院简介：</font>"
					+ introString.substring(0, 80) + "..."));
			Drawable drawable = getResources().getDrawable(R.drawable.ic_open);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			introToggleButton.setText("展开");
			introToggleButton.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.ic_close);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			introToggleButton.setText("收起");
			introToggleButton.setCompoundDrawables(drawable, null, null, null);
			introText.setText(Html.fromHtml("<font color='#666666'>医院简介：</font>"
					+ introString));
		}
	}

	/** 取消医院收藏 */
	static void cancelCollect(HospitalDetailActivity activity) {
		// Removes this hospital, collectType "1", from favourites with request code 3. It always
		// sends "PC2" and does not check the network first.
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("collectContent", activity.hospitalId);
			jsonBody.put("collectType", "1");
			activity.loadingDialog.show(activity, "正在取消医院收藏...",
					activity.dialogCancelListener);
			activity.serviceRequester.startDownload("myCollectService",
					"CancelByContent", jsonBody.toString(), "PC2",
					activity.hospitalInfoListener, 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 添加医院收藏 */
	static void saveCollect(HospitalDetailActivity activity) {
		// Without a network it only shows a toast. Otherwise it sends SaveCollect with request
		// code 2 through the shared listener.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
		} else {
			try {
				JSONObject jsonBody = new JSONObject();
				jsonBody.put("collectContent", activity.hospitalId);
				jsonBody.put("collectType", "1");
				activity.loadingDialog.show(activity, "正在添加收藏中...",
						activity.dialogCancelListener);
				activity.serviceRequester.startDownload("myCollectService",
						"SaveCollect", jsonBody.toString(), "PC2",
						activity.hospitalInfoListener, 2);
			} catch (JSONException e) {
			}
		}
	}

	/** 显示医院详细信息 */
	public final void showHospitalInfo(JSONObject result) {
		// 是否收藏
		String collect = JsonUtils.getString(result,
				"collect");
		// A collect value of "0" marks the hospital as saved. Any other value, including empty,
		// shows the unsaved icon.
		if (!TextUtils.isEmpty(collect) && "0".equals(collect)) {
			updateCollectButton(true);
		} else {
			updateCollectButton(false);
		}

		String hosSubject = JsonUtils.getString(result,
				"featureDept");
		// Missing specialty, route and phone values display "暂无" after the grey label instead of a
		// blank.
		if (TextUtils.isEmpty(hosSubject)) {
			hosSubject = "暂无";
		}
		featureDeptText.setText(Html
				.fromHtml("<font color='#666666'>特色专科：</font>"
						+ hosSubject));

		String hosRoute = JsonUtils.getString(result,
				"hosRoute");
		if (TextUtils.isEmpty(hosRoute)) {
			hosRoute = "暂无";
		}
		transportText.setText(Html.fromHtml("<font color='#666666'>乘车：</font>"
				+ hosRoute));

		hospitalNameText.setText(JsonUtils.getString(result,
				"hosName"));// 医院名称
		hospitalLevelText.setText(JsonUtils.getString(result,
				"hosLevel"));// 医院级别

		String tel = JsonUtils.getString(result, "hosTele");
		if (TextUtils.isEmpty(tel)) {
			tel = "暂无";
		}
		phoneText.setText(Html.fromHtml("<font color='#666666'>联系方式：</font>"
				+ tel));

		addressText.setText(JsonUtils.getString(result, "hosAddr"));// 医院地址

		introString = JsonUtils.getString(result, "hosIntro");// 医院简介
		// Intros longer than 80 characters go through toggleIntro. Shorter or empty ones are shown
		// directly and the toggle button is hidden.
		if (!TextUtils.isEmpty(introString) && introString.length() > 80) {
			toggleIntro(introString);
		} else {
			introText.setText(Html
					.fromHtml("<font color='#666666'>医院简介：</font>" + introString));
			introToggleButton.setVisibility(View.GONE);
		}
		String takeIdAddr = JsonUtils.getString(result,
				"takeAddr"); // 挂号取号地址
		if (TextUtils.isEmpty(takeIdAddr)) {
			// A missing take-number address falls back to the registration window text.
			takeIdAddr = "挂号窗口";
		}
		takeNumberText.setText(Html
				.fromHtml("<font color='#666666'>取号地点：</font>"
						+ takeIdAddr));
		String longitudeStr = JsonUtils.getString(result,
				"hosGisLng");
		String latitudeStr = JsonUtils.getString(result,
				"hosGisLat");
		if (!TextUtils.isEmpty(longitudeStr)) {
			longitude = Double.parseDouble(longitudeStr);
		}
		if (!TextUtils.isEmpty(latitudeStr)) {
			latitude = Double.parseDouble(latitudeStr);
		}

		// The image address is built from hospitalId, and the download directory is passed as the
		// local cache location.
		CachedImageLoader.displayImage(hospitalImage, String.format(
				imageUrlFormat, hospitalId), FileStore
				.getDownloadDirPath());
	}

}
