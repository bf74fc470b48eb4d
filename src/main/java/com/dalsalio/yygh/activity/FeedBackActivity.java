/*
 * Sends the typed feedback to the feedBackService SaveFeedBack call, together with the profile
 * values kept in AppPrefs, while a progress dialog is open. Responses go to responseListener.
 * onDestroy cancels the pending request and closes the dialog. Each resume checks the screen lock,
 * and a matching activity result logs the user out.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

public class FeedBackActivity extends BaseActivity {

	TextView tipText = null;
	EditText contentEdit = null;
	private Button submitButton = null;

	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager httpRequester = new DownloadManager();

	CancelCallback loadingCancelListener = new FeedBackTaskCallback(this);


	DownloadCallback responseListener = new FeedBackResultListener(this);

	DialogInterface.OnClickListener dialogClickListener = new FeedBackFinishListener(
			this);

	/**
	 * With no network, only a toast is shown and nothing is sent.
	 */
	void submitFeedback(String content) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.no_network));
		} else {
			JSONObject params = new JSONObject();
			try {
				// Any profile key that is missing is sent as an empty string instead of null.
				params.put("patientMobile", AppPrefs.getString("phoneNumber", ""));
				params.put("patientEmail", AppPrefs.getString("userEmail", ""));
				params.put("feedBackContent", content);
				params.put("patientName", AppPrefs.getString("username", ""));
				params.put("patientCard", AppPrefs.getString("idcard", ""));
				params.put("source", "3");
				params.put("version", getString(R.string.versionname));
			} catch (JSONException e) {
				String error = "FeedBackActivity提交反馈出错" + e.getMessage();
			}
			// Runs even if a put above failed, so the request then carries only the fields added
			// before the failure.
			loadingDialog.show(this, "正在提交反馈中...", loadingCancelListener);
			httpRequester.startDownload("feedBackService", "SaveFeedBack", params.toString(), "MT2", responseListener, 1);
		}
	}

	/**
	 * Does nothing when no view has focus, because there is no window token to pass.
	 */
	void hideKeyboard() {
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 18 with result 7 leads to a logout.
		if(requestCode == 18 && resultCode==7){
			LogoutHelper.logout();
		}
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		tipText = (TextView) findViewById(R.id.tv_feed_back_tip);
		contentEdit = (EditText) findViewById(R.id.et_conent);
		submitButton = (Button) findViewById(R.id.bt_feed_back);
	
		setTitle(R.string.title_feedback);
		// The tip string resource is formatted with the number 200.
		tipText.setText(getString(R.string.feed_back, 200));
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
		// FeedBackKeyboardTask runs on the edit field's handler 100 ms after the field has asked
		// for focus.
		contentEdit.postDelayed(new FeedBackKeyboardTask(this), 100);
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));


	}

	@Override
	protected void onDestroy() {
		// Stops the pending request and closes the dialog before the base class finishes
		// destroying the activity.
		httpRequester.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ImageLockGuard.checkLockScreen(this);
	}

}
