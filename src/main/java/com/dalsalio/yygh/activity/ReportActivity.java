/*
 * Lets the user query medical reports at the hospital stored under reportHospitalId, either
 * through two buttons or by scanning a barcode. A scan comes back in onActivityResult with a type:
 * 1 goes to queryLisReport, 2 to queryPacsReport, and 3 sends a QueryLISList request directly.
 * Each request shows loadingDialog and goes through serviceClient to the shared queryCallback,
 * with its own request code. scanResult and the two pending flags are state that helper classes
 * reach through the static methods and package fields. onResume refreshes the hospital name after
 * the lock-screen check, and onDestroy cancels the client and dismisses the dialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

	/*
	 * 界面输入控件
	 */
	EditText nameEdit = null;
	EditText checkIdEdit = null;
	private TextView hospitalNameText = null;
	private Button checkButton = null;
	private Button inspectButton = null;
	
	/*
	 * 扫描条码值
	 */
	String scanResult;
	/**
	 * Each accepted scan sets queryPending to false and reloadPending to true; markQueryPending
	 * and clearReloadPending set them back from outside the class.
	 */
	boolean queryPending = false;
	boolean reloadPending = false;
	
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager serviceClient = new DownloadManager(); // 网络访问客户端
	/**
	 * One callback serves all three query kinds; each query passes a different request code to
	 * startDownload: 1 for LIS, 2 for PACS, 3 for the scanned list.
	 */
	private DownloadCallback queryCallback = new ReportQueryCallback(this);
	private CancelCallback progressListener = new ReportRefreshCallback(this);
	
	String checkReportFile = AppPrefs.getString("reportHospitalId", "") + "checkReport.dat";
	String inspectReportFile = AppPrefs.getString("reportHospitalId", "") + "inspectReport.dat";
	String barcodeReportFile = AppPrefs.getString("reportHospitalId", "") + "bracodeCheckReport.dat";
	
	static void clearReloadPending(ReportActivity activity) {
		activity.reloadPending = false;
	}

	/**
	 * Hides the keyboard only when some view has focus, since the window token comes from that
	 * view; with no focus nothing happens.
	 */
	static void hideSoftKeyboard(ReportActivity activity) {
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	static void markQueryPending(ReportActivity activity) {
		activity.queryPending = true;
	}

	@Override
	public void setTitle(int resId) {
		// This override finds the title and back views itself and does not call super, so it must
		// run after setContentView.
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		
		titleView.setText(resId);

		backButton.setOnClickListener(new ReportCloseClickListener(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);
		setTitle(R.string.title_report);
		
		nameEdit = (EditText) findViewById(R.id.et_name);
		checkIdEdit = (EditText) findViewById(R.id.tv_checkid);
		checkButton = (Button) findViewById(R.id.btn_check);
		inspectButton = (Button) findViewById(R.id.btn_inspect);

		hospitalNameText = (TextView) findViewById(R.id.et_hospitalname);
		ImageView scanView = (ImageView) findViewById(R.id.iv_scan);
		// The scan icon is made visible and clickable only when a non-empty scanType is stored;
		// otherwise it keeps its layout visibility and gets no listener.
		String scanType = AppPrefs.getString("scanType", null);
		if (!TextUtils.isEmpty(scanType)) {
			scanView.setVisibility(View.VISIBLE);
			scanView.setImageResource(R.drawable.btn_iv_scan);
			scanView.setOnClickListener(new ReportScanClickListener(this));
		}
		
		checkButton.setOnClickListener(new ReportSearchClickListener(this));
		inspectButton.setOnClickListener(new ReportAlternateSearchClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is handled as a scan regardless of requestCode, and its extras must carry
		// a non-empty result and type, or nothing changes.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();

			String result = bundle.getString("result");
			String type = bundle.getString("type");
			if (TextUtils.isEmpty(result) || TextUtils.isEmpty(type)) {
				return;
			}
			
			// The flags and scanResult are updated before the type is checked, so they change even
			// for an unknown type or when the network check later fails.
			queryPending = false;
			reloadPending = true;
			scanResult = result;

			if ("1".equals(type)) { // 检验条码
				queryLisReport(result);
			} else if ("2".equals(type)) { // 检查条码
				queryPacsReport(result);
			} else if ("3".equals(type)) {
				if (!NetworkUtils.isNetworkAvailable(this)) {
					showToast(getString(R.string.no_network));
					return;
				}
				
				try {
					JSONObject jsonbody = new JSONObject();
					jsonbody.put("hosId", AppPrefs.getString("reportHospitalId", null));
					jsonbody.put("seqNo", result);
					
					loadingDialog.show(this, "正在查询中...", progressListener);
					serviceClient.startDownload("repService", "QueryLISList",
							jsonbody.toString(), "MT2", queryCallback, 3);
				} catch (JSONException exp) {
				}
			}
		} else if (requestCode == 18 && resultCode == 7) {
			LogoutHelper.logout();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// When the lock-screen check returns false, the hospital name is not refreshed on this
		// resume.
		if (!ImageLockGuard.checkLockScreen(this))
			return;
		
		// The name is re-read on every resume, so a hospital picked on another screen shows when
		// the user returns.
		hospitalNameText.setText(AppPrefs.getString("reportHospitalName", ""));
	}
	
	@Override
	protected void onDestroy() {
		serviceClient.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Sends the LIS barcode as lisId to hosRepService QueryLisReportInfo with request code 1; with
	 * no network it only shows a toast and starts nothing.
	 */
	final void queryLisReport(String id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			return;
		}
		
		try {
			JSONObject jsonbody = new JSONObject();
			jsonbody.put("hosId", AppPrefs.getString("reportHospitalId", null));
			jsonbody.put("lisId", id);
			
			loadingDialog.show(this, "正在查询中...", progressListener);
			serviceClient.startDownload("hosRepService", "QueryLisReportInfo",
					jsonbody.toString(), "MT2", queryCallback, 1);
		} catch (JSONException exp) {
		}
	}

	/**
	 * Same steps as queryLisReport, but sends the code as pacsId to hosPacsService
	 * QueryPacsReportInfo with request code 2.
	 */
	final void queryPacsReport(String id) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
			return;
		}

		try {
			JSONObject jsonbody = new JSONObject();
			jsonbody.put("hosId", AppPrefs.getString("reportHospitalId", null));
			jsonbody.put("pacsId", id);
			
			loadingDialog.show(this, "正在查询中...", progressListener);
			serviceClient.startDownload("hosPacsService", "QueryPacsReportInfo",
					jsonbody.toString(), "MT2", queryCallback, 2);
		} catch (JSONException exp) {
		}
	}
}
