/*
 * Drives a guided-diagnosis screen with two pages in a ViewPager: a body picture drawn by a
 * HotClickView from an asset image plus an XML description, and a symptom list backed by
 * SmartListAdapter. onCreate builds both pages, wires the tab, page, list and switch listeners,
 * loads the body model for the current sex and opens the sex and age dialog while age is unset.
 * queryParts and querySymptoms share one loading dialog, one DownloadManager and one response
 * callback, and pass the request ids 1 and 2 respectively. onDestroy cancels the requester and
 * dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SmartListAdapter;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.IoUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.HotClickView;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能导诊
 */
public class SmartDiagnosisActivity extends BaseActivity {
	HotClickView bodyView;
	/* 页面加载时滚动条 */
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	/* 连接服务器 */
	protected DownloadManager requester = new DownloadManager();
	/* 页面填充 */
	ViewPager viewPager = null;
	/* 页面集合 */
	ArrayList pages = null;
	/* 裹体图层 */
	private FrameLayout bodyPictureLayout = null;
	/* 症状列表 */
	private LinearLayout bodyListLayout = null;
	/* tab菜单 */
	TextView bodyPicTab = null;
	TextView bodyListTab = null;
	boolean isFirst = true;
	/**
	 * Parts queries pass this id to startDownload and symptom queries pass symptomRequestId, while
	 * both hand over the same responseCallback.
	 */
	int partsRequestId = 1;
	int symptomRequestId = 2;
	/* 症状集合 */
	ArrayList symptoms = new ArrayList();
	/* 症状列表展示数据 */
	SmartListAdapter symptomAdapter = null;
	/* 症状列表视图 */
	private ListView symptomList = null;
	String symptomListFile = "symptomList.dat";
	String lastQuery = null;
	/* 控制裹体图片动画切换 */
	View imageOne = null;
	View imageTwo = null;
	/* 当前裹体图片性别 默认男生裹体图片 */
	String sex = "1";
	/* 年龄 */
	String age = null;
	/* 加载dialog取消时的callback */
	CancelCallback loadingCallback = new DiagnosisCompleteCallback(
			this);
	/* Http请求回调 */
	DownloadCallback responseCallback = new DiagnosisDataCallback(
			this);
	/**
	 * Handed to the body view through setHandler in loadBodyModel.
	 */
	protected Handler handler = new DiagnosisMessageHandler(this);

	/**
	 * 按性别查询身体部位列表
	 */
	static void queryParts(SmartDiagnosisActivity activity, int sex) {
		// The loading dialog is shown before the request starts, with loadingCallback as its
		// cancel callback. Here sex is put into the JSON as a number, while querySymptoms sends it
		// as a string.
		JSONObject params = new JSONObject();
		try {
			activity.loadingDialog.show(activity, "正在查询中...",
					activity.loadingCallback);
			params.put("sex", sex);
			activity.requester.startDownload("partsService", "QueryPartsList",
					params.toString(), "MT2", activity.responseCallback,
					activity.partsRequestId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按部位、年龄和性别查询症状列表
	 */
	static void querySymptoms(SmartDiagnosisActivity activity, String partsId,
			String age, String sex) {
		JSONObject params = new JSONObject();
		try {
			activity.loadingDialog.show(activity, "正在查询中...",
					activity.loadingCallback);
			params.put("partsId", partsId);
			params.put("age", age);
			params.put("sex", sex);
			activity.requester.startDownload("symptomService",
					"QuerySymptomList", params.toString(), "MT2",
					activity.responseCallback, activity.symptomRequestId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载裹体图片数据
	 * 
	 * @param modelImageFile
	 *            裹体图片名称
	 * @param modelGraphFile
	 *            裹体图片数据
	 */
	final void loadBodyModel(String modelImageFile, String modelGraphFile) {
		// Both streams start as null so the finally block can close whichever ones were opened,
		// even when the second open or the load throws.
		InputStream bmpFile = null;
		InputStream xmlFile = null;
		AssetManager resMgr = getResources().getAssets();
		try {
			try {
				bmpFile = resMgr.open(modelImageFile);
				xmlFile = resMgr.open(modelGraphFile);// 该XML文件描述了人体图片
				// 加载人体数据和图像并显示
				bodyView.load(xmlFile, bmpFile);
				// setHandler runs only after load returns normally; any exception skips it, is
				// printed, and leaves the view without a model.
				bodyView.setHandler(handler);

			} catch (Exception exc) {
				exc.printStackTrace();
			}

		} finally {
			IoUtils.closeQuietly(bmpFile);
			IoUtils.closeQuietly(xmlFile);
		}
	}

	/**
	 * 性别输入年龄dialog框
	 */
	final void showSexDialog() {

		final Dialog dialog = new Dialog(this, R.style.pauseDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		ScrollView view = (ScrollView) inflater.inflate(
				R.layout.diagnosis_select_sex, null);
		dialog.setContentView(view);

		final EditText etAge = (EditText) view.findViewById(R.id.et_age);
		final RadioButton rbMan = (RadioButton) view.findViewById(R.id.rb_man);
		RadioButton rbWoman = (RadioButton) view.findViewById(R.id.rb_woman);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_select);
		TextView tvTrue = (TextView) view.findViewById(R.id.tv_true);
		TextView tvFalse = (TextView) view.findViewById(R.id.tv_false);
		// The sex field uses "2" for the woman button and "1" for the man button, and the age
		// field pre-fills the text box.
		if ("2".equals(sex)) {
			rbWoman.setChecked(true);

		} else if ("1".equals(sex)) {
			rbMan.setChecked(true);
		}

		etAge.setText(age);

		tvTrue.setOnClickListener(new AgeInputConfirmListener(this, etAge, rbMan,
				radioGroup, rbWoman, dialog));
		tvFalse.setOnClickListener(new AgeInputCancelListener(this, dialog));

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog spans 95% of the display width, for example 1026 px on a 1080 px screen.
		p.width = (int) (d.getWidth() * 0.95);
		dialogWindow.setAttributes(p);

		dialog.show();
		etAge.setFocusable(true);
		etAge.setFocusableInTouchMode(true);
		etAge.requestFocus();

		// The keyboard task runs on the UI thread 500 ms later, after the dialog has been shown
		// and the age field focused.
		etAge.postDelayed(new SmartDiagnosisShowKeyboardTask(this, etAge), 500);
	}

	/**
	 * Looks up the title bar views itself instead of calling the base version. It turns the more
	 * button into a visible info button and wires back and more to
	 * SmartDiagnosisCloseClickListener and DiagnosisRetryClickListener.
	 */
	@Override
	public final void setTitleText(String title) {
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		moreButton = (Button) findViewById(R.id.btn_more);
		titleView.setText(title);
		moreButton.setBackgroundResource(R.drawable.btn_iv_info);
		moreButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SmartDiagnosisCloseClickListener(this));
		moreButton.setOnClickListener(new DiagnosisRetryClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_diagnosis);
		setTitleText("智能导诊");
		symptomAdapter = new SmartListAdapter(this, symptoms);
		Animation fontInAnim = AnimationUtils.loadAnimation(this,
				R.anim.font_in);
		Animation backOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.back_out);
		this.bodyView = new HotClickView(this);
		this.pages = new ArrayList();
		this.viewPager = ((ViewPager) findViewById(R.id.vp_viewpager));
		this.bodyPicTab = ((TextView) findViewById(R.id.tv_body_pic));
		this.bodyListTab = ((TextView) findViewById(R.id.tv_body_list));
		this.imageOne = findViewById(R.id.iv_image_one);
		this.imageTwo = findViewById(R.id.iv_image_two);
		LayoutInflater inflater = getLayoutInflater();
		this.bodyPictureLayout = ((FrameLayout) inflater.inflate(
				R.layout.body_picture, null));
		this.bodyListLayout = ((LinearLayout) inflater.inflate(
				R.layout.body_list, null));
		RelativeLayout switchLayout = (RelativeLayout) inflater.inflate(
				R.layout.turn_layout, null);
		ImageView switchImg = (ImageView) switchLayout
				.findViewById(R.id.tv_turn);
		this.symptomList = ((ListView) this.bodyListLayout
				.findViewById(R.id.lv_recommend_list));
		this.symptomList.setAdapter(this.symptomAdapter);
		// Page order is picture first and list second; the picture page is a FrameLayout, so the
		// switch layout added after the body view is drawn on top of it.
		this.pages.add(this.bodyPictureLayout);
		this.pages.add(this.bodyListLayout);
		this.bodyPictureLayout.addView(this.bodyView);
		this.bodyPictureLayout.addView(switchLayout);
		this.bodyView.setViewPager(this.viewPager);
		this.viewPager
				.setOnPageChangeListener(new BodyPageChangeListener(this));
		this.viewPager.setAdapter(new BodyPagerAdapter(this));
		this.bodyPicTab.setOnClickListener(new PreviousBodyClickListener(this));
		this.bodyListTab.setOnClickListener(new NextBodyClickListener(this));
		this.symptomList.setOnItemClickListener(new PartItemClickListener(this));
		// backOutAnim is given only to its own end listener here, while fontInAnim goes to the
		// switch button's listener.
		backOutAnim.setAnimationListener(new AnimationEndListener(this, backOutAnim));
		switchImg.setOnClickListener(new SwitchBodyClickListener(this, fontInAnim));
		// With the field defaults, sex "1" and age null, this loads the male model and then opens
		// the sex and age dialog.
		if ("2".equals(this.sex))
			loadBodyModel("women_fore.png", "women_fore.xml");
		else {
			loadBodyModel("male_fore.png", "male_fore.xml");
		}
		if (this.age == null)
			showSexDialog();
	}

	@Override
	protected void onDestroy() {
		this.requester.cancel();
		this.loadingDialog.dismiss();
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
		// Umeng analytics session tracking is paired with onPause, and each resume also logs the
		// "comeSmartDiagnosisActivity" event.
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "comeSmartDiagnosisActivity");
	}
}
