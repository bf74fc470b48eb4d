/*
 * Shows one health bulletin. onCreate binds the views and reads bulletinId and bulletinTitle from
 * the launching Intent. onResume then shows the detail from a cached JSON file named after the id,
 * or, when there is no cache and the network is up, shows a progress dialog and sends a
 * "QueryClassBulletinInfo" request whose callbacks are separate listener objects built with this
 * activity. bindDetail fills the views from a detail JSONObject, and showShareDialog opens an app
 * picker for sharing. onDestroy cancels the pending request and dismisses the progress dialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.ShareAppAdapter;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthDetailActivity extends BaseActivity {

	private TextView healthTitleView;
	private TextView dateView;
	private TextView fromView;
	/**
	 * Replaced each time showShareDialog runs, together with shareAdapter, so they refer only to
	 * the most recently opened dialog.
	 */
	ListView shareList;
	private ImageView imageView;
	private TextView contentView;
	private View shareView;
	ShareAppAdapter shareAdapter;
	/**
	 * Stays null until onResume runs with a non-empty bulletinId; for id "42" it becomes
	 * "health_detail42.dat".
	 */
	String cacheFile;
	ProgressDialogHelper progressDialog = new ProgressDialogHelper();// 进度显示器
	protected DownloadManager requester = new DownloadManager();

	/**
	 * Passed as the last argument of startDownload; nothing in this class changes it from 1.
	 */
	int requestMode = 1;

	private String bulletinId;
	String bulletinTitle;
	String content;

	// 弹出分享应用选择框
	void showShareDialog(ArrayList list, final String shareText) {
		final Dialog shareDialog = new Dialog(this, R.style.my_dialog);
		View dialogView = inflater.inflate(R.layout.custom_dialog_share, null);
		shareDialog.setContentView(dialogView);
		View closeView = dialogView.findViewById(R.id.finish_dialog);
		shareList = (ListView) dialogView.findViewById(R.id.list);
		shareAdapter = new ShareAppAdapter(this);
		shareAdapter.setItems(list);
		shareList.setAdapter(shareAdapter);

		Window dialogWindow = shareDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		Display d = getWindowManager().getDefaultDisplay();
		// The dialog is sized from the display, e.g. 1080x1920 gives 864x1152 (80% width, 60%
		// height, truncated to int).
		p.width = (int) (d.getWidth() * 0.8);
		p.height = (int) (d.getHeight() * 0.6);
		dialogWindow.setAttributes(p);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();

		// The item listener gets the share text and the dialog, so a picked app can receive the
		// text and the dialog can be closed.
		shareList.setOnItemClickListener(new HealthDetailAppChooserListener(this, shareText, shareDialog));
		closeView.setOnClickListener(new HealthDetailDismissListener(this, shareDialog));
	}

	// 显示healthDetail的
	void bindDetail(JSONObject detail) {

		// Kept in a field rather than a local so that other members can reach the loaded body.
		content = JsonUtils.getString(detail, "bulletinContent");
		String bulletinsource = JsonUtils.getString(detail, "bulletinSource");
		String bulletinDate = JsonUtils.getString(detail, "bulletinDate");
		String bulletinImg = JsonUtils.getString(detail, "bulletinImg");
		String collect = JsonUtils.getString(detail, "collect");

		String content3 = "showView数据=" + content + " " + bulletinsource + " "
				+ bulletinDate + " " + bulletinImg + collect;
		// The title comes from the Intent extra read in onCreate, not from the detail JSON.
		healthTitleView.setText(bulletinTitle);// 标题

		// The date is parsed as a long, so a non-numeric value throws NumberFormatException.
		if (!TextUtils.isEmpty(bulletinDate)) {
			// An empty date skips parsing and is shown as empty text; otherwise the numeric value
			// is formatted with the year-month-day hour:minute pattern.
			bulletinDate = DateUtils.formatDate(Long.parseLong(bulletinDate),
					"yyyy年MM月dd日 HH:mm");
		}
		dateView.setText(bulletinDate);// 时间
		fromView.setText("来自：" + bulletinsource);// 来自：
		contentView.setText(Html.fromHtml(content));
		// The image path is relative and is prefixed with the default_website string; when the
		// path is empty the image view keeps its layout visibility.
		if (!TextUtils.isEmpty(bulletinImg)) {
			String imageUrl = getString(R.string.default_website) + bulletinImg;
			imageView.setVisibility(View.VISIBLE);
			CachedImageLoader.displayImage(imageView, imageUrl,
					FileStore.getDownloadDirPath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent arg2) {
		// Only the pair of request code 18 and result code 7 triggers a logout; every other result
		// is ignored.
		if (requestCode == 18 && resultCode == 7) {
			LogoutHelper.logout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_detail);
		setTitle(R.string.title_health);
		MobclickAgent.onEvent(this, "comeHealthDetailEvent");
		healthTitleView = (TextView) findViewById(R.id.health_title); // 标题
		dateView = (TextView) findViewById(R.id.health_date); // 发布时间
		fromView = (TextView) findViewById(R.id.health_from); // 信息来自
		imageView = (ImageView) findViewById(R.id.health_detail_img); // 图片
		contentView = (TextView) findViewById(R.id.health_content); // 内容
		shareView = findViewById(R.id.ll_share);
		bulletinId = getIntent().getStringExtra("bulletinId");
		bulletinTitle = getIntent().getStringExtra("bulletinTitle");
		String bbdetail = "健康咨询详情  bulletinId=" + bulletinId;
		shareView.setOnClickListener(new HealthDetailShareClickListener(this));
		// Paired with detach in onDestroy.
		ImageLoaderThread.attach(this);
	}

	@Override
	protected void onDestroy() {
		ImageLoaderThread.detach();
		// Cancels any request still running from onResume before the activity is torn down.
		requester.cancel();
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 取消请求
	private CancelCallback progressListener = new HealthDetailTaskCallback(this);
	// responseListener响应程序获得服务端传过来的JSONObject对象
	private DownloadCallback responseListener = new HealthDetailResultListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否需要锁屏
		if (!ImageLockGuard.checkLockScreen(this)) {
			return;
		}
		// 友盟统计当前Activity生命周期
		MobclickAgent.onResume(this);
		// Without a bulletin id there is nothing to fetch, so the screen keeps whatever the views
		// already show.
		if (TextUtils.isEmpty(bulletinId)) {
			return;
		}
		cacheFile = "health_detail" + bulletinId + ".dat";
		String cusDir = "11 路径cusDir=" + cacheFile;
		JSONObject tmp = FileStore.readTmpJson(cacheFile);
		// A cached file always wins, so no request is made for a bulletin that has already been
		// stored, even if the server copy has changed.
		if (null != tmp) {// 有缓存数据时直接显示
			bindDetail(tmp);
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			JSONObject requestBody = new JSONObject();
			try {
				requestBody.put("bulletinId", bulletinId);
				String detail = "健康详情  bulletinTitle=" + bulletinTitle
						+ " bulletinId=" + bulletinId;
				// The dialog is shown before the request starts, and progressListener is its
				// cancel callback.
				progressDialog.show(this, "正在查询中...", progressListener);
				requester.startDownload("bulletinService",
						"QueryClassBulletinInfo", requestBody.toString(),
						"MT2", responseListener, requestMode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
