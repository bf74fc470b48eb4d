/*
 * Shows the appointment notice as HTML. Unless the extra noShow equals "noShow", it also shows an
 * accept checkbox and button. The notice comes from the cached startup JSON returned by
 * FileStore.readStartup. With no cache, it requests CheckUpdate from updateService under a loading
 * dialog, and the reply goes to YyxzConfigResponseHandler. onDestroy dismisses the dialog and
 * cancels any pending request.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.AppInfo;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYXZActivity extends BaseActivity {
	private Button acceptButton;
	CheckBox acceptCheck;
	private View acceptLayout;
	/** 网络调用Loading */
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager requester = new DownloadManager();
	/** HTML文本 */
	private TextView knowText;
	/** 接口回调 检查更新回调 */
	private DownloadCallback responseListener = new YyxzConfigResponseHandler(this);
	/** 取消回调 */
	private CancelCallback refreshCallback = new YyxzCancelCallback(this);

	/** 供回调类显示须知内容 */
	static void applyLeaflets(YYXZActivity activity, JSONObject resultObj) {
		activity.showLeaflets(resultObj);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from a launched screen is passed on to this activity's caller with
		// the same code, and this screen closes.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyxz);
		setTitleText("预约须知");
		knowText = (TextView)findViewById(R.id.know_str);
		acceptLayout = findViewById(R.id.ll_cb_accept);
		acceptCheck = (CheckBox)findViewById(R.id.cb_accept);
		acceptButton = (Button)findViewById(R.id.btn_accept);
		// Any other value, including a missing extra, shows the accept controls.
		if (!"noShow".equals(getIntent().getStringExtra("noShow"))) {
			acceptLayout.setVisibility(View.VISIBLE);
			acceptButton.setVisibility(View.VISIBLE);
		} else {
			acceptLayout.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
		}
		acceptLayout.setOnClickListener(new CheckToggleClickListener(this));
		acceptButton.setOnClickListener(new YyxzConfirmClickListener(this));
		// 读取缓存
		JSONObject cacheObj = FileStore.readStartup();
		if (cacheObj == null) {
			// 没有缓存，发起网络查询
			JSONObject jsonObject = new JSONObject();
			try {
				// The request body carries the app version name and the apkName string resource. A
				// JSONException is only printed, and whatever was already put is sent.
				jsonObject.put("version", AppInfo.getVersionName(this));
				jsonObject.put("apkName", getString(R.string.apkName));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loadingDialog.show(this, "正在获取数据...", refreshCallback);
			// Request id 1 comes back to responseListener with the reply, and cancelling the
			// dialog goes to refreshCallback.
			requester.startDownload("updateService", "CheckUpdate", jsonObject.toString(), "MT", responseListener, 1);
		} else {
			showLeaflets(cacheObj);
		}
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		requester.cancel();
		super.onDestroy();
	}

	void showLeaflets(JSONObject resultObj) {
		// Only the first leaflet's bulletinContent is shown, parsed as HTML. A missing or empty
		// array, or empty content, leaves knowText unchanged.
		JSONArray leaflets = JsonUtils.getJsonArray(resultObj, "leaflets");
		if ((leaflets != null) && (leaflets.length() > 0)) {
			JSONObject leaflet = JsonUtils.getObjectAt(leaflets, 0);
			String notesStr = JsonUtils.getString(leaflet, "bulletinContent");
			if (!TextUtils.isEmpty(notesStr)) {
				knowText.setText(Html.fromHtml(notesStr));
			}
		}
	}
}
