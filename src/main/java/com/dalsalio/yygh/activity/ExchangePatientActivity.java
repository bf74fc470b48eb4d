/*
 * Shows the saved accounts from the temporary file "userlist.dat" in a list, with a footer that
 * holds add and exit controls. autoLogin sends the chosen account's card and password to the
 * patientService Login call while a progress dialog is open. onLoginSuccess either starts
 * CheckLoginActivity for verification or stores the token and profile in AppPrefs. logout clears
 * the session preferences and cached history, then closes with result 4. The patientCard and
 * password fields are shared state: autoLogin sets them and onLoginSuccess saves them, so the
 * saved values come from the last autoLogin call.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.ExchangeAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.AccountRecord;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.FileUtils;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangePatientActivity extends BaseActivity {
	/**
	 * Holds a placeholder until onCreate replaces it with the list read from "userlist.dat", which
	 * is also handed to the adapter.
	 */
	ArrayList userList = new ArrayList();
	ExchangeAdapter adapter = null;
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager httpRequester = new DownloadManager();

	/**
	 * Holds the untrimmed credentials of the account last passed to autoLogin. onLoginSuccess
	 * writes these into AppPrefs.
	 */
	String patientCard;
	String password;
	/**
	 * Exit control in the list footer. It is visible only while a non-empty token is stored.
	 */
	TextView logoutView;
	
	private AdapterView.OnItemClickListener itemClickListener =new ExchangePatientItemClickListener(this);
	CancelCallback loadingCancelListener = new ExchangePatientTaskCallback(this);

	DownloadCallback loginResponseListener = new ExchangePatientResultListener(this);

	DialogInterface.OnClickListener confirmClickListener = new ExchangePatientLoginDialogListener(
			this);

	DialogInterface.OnClickListener cancelClickListener = new ExchangePatientRetryListener(this);

	// Logs in with the stored card and password of the chosen account
	void autoLogin(AccountRecord account) {
		patientCard = account.getPatientCard();
		password = account.getPassword();
		// If either credential is null, nothing is sent and no message is shown.
		if (patientCard != null && password != null) {
			String card = patientCard;
			String pwd = password;
			if (!NetworkUtils.isNetworkAvailable(this)) {
				showToast(getString(R.string.no_network));
			} else {
				JSONObject params = new JSONObject();
				try {
					// Only the request body is trimmed. The fields keep the raw values, and those
					// raw values are what onLoginSuccess stores.
					params.put("patientCard", card.trim());
					params.put("password", pwd.trim());
					loadingDialog.show(this, "正在自动登录中...", loadingCancelListener);
					// The response is delivered to loginResponseListener. The dialog uses
					// loadingCancelListener when it is cancelled.
					httpRequester.startDownload("patientService", "Login", params.toString(), "MT2", loginResponseListener, 3);
				} catch (JSONException e) {
					String error = "LoginActivity登录出错" + e.getMessage();
				}
			}
		}
	}

	void onLoginSuccess(JSONObject result) {
		// These three values are stored before patientCheck is read, so they are saved on the
		// verification path too.
		AppPrefs.putString("idcard", patientCard);
		AppPrefs.putString("lastSuccessIdCard", patientCard);
		AppPrefs.putString("password", password);
		JSONObject patient = JsonUtils.getJsonObject(result, "patient");
		String patientCheck = JsonUtils.getString(result, "patientCheck");
		String patientId = JsonUtils.getString(patient, "patientId");
		String patientMobile = JsonUtils.getString(patient, "patientMobile");
		// On the verification path the token and profile are not stored here. Only patientId and
		// patientMobile are passed on, with request code 17.
		if ("1".equals(patientCheck)) {
			// The account has to be verified before the login completes
			Intent intent = new Intent();
			intent.putExtra("patientId", patientId);
			intent.putExtra("patientMobile", patientMobile);
			intent.setClass(this, CheckLoginActivity.class);
			startActivityForResult(intent, 17);
		} else {
			AppPrefs.putString("token", JsonUtils.getString(result, "token"));
			String vip = JsonUtils.getString(result, "vip1");
			JSONArray sysCfgList = JsonUtils.getJsonArray(result, "sysCfgList");
			// The whole result is saved as VIP data only when both "vip1" and "sysCfgList" are
			// present. Otherwise the stored VIP data is cleared with null.
			if (vip != null && sysCfgList != null) {
				FileStore.saveVip(result);
			} else {
				FileStore.saveVip((JSONObject) null);
			}
			JSONObject patientInfo = JsonUtils.getJsonObject(result, "patient");
			if (patientInfo != null) {
				String card = JsonUtils.getString(patientInfo, "patientCard");
				String id = JsonUtils.getString(patientInfo, "patientId");
				String name = JsonUtils.getString(patientInfo, "patientName");
				String mobile = JsonUtils.getString(patientInfo, "patientMobile");
				String address = JsonUtils.getString(patientInfo, "patientAddr");
				String email = JsonUtils.getString(patientInfo, "patientEmail");
				String mediCard = JsonUtils.getString(patientInfo, "patientMediCard");
				String mediCardType = JsonUtils.getString(patientInfo, "patientMediCardType");
				String xyd = JsonUtils.getString(patientInfo, "xyd");
				String xydsm = JsonUtils.getString(patientInfo, "xydsm");
				// The profile is stored, and result 5 is set, only when both card and name are
				// non-empty. If not, the token from above is still kept but there is no toast and
				// no result.
				if (card != null && !card.equals("") && name != null && !name.equals("")) {
					AppPrefs.putString("username", name);
					AppPrefs.putString("phoneNumber", mobile);
					AppPrefs.putString("userEmail", email);
					AppPrefs.putString("userAddress", address);
					AppPrefs.putString("mediCard", mediCard);
					AppPrefs.putString("mediCardType", mediCardType);
					AppPrefs.putString("xydString", xyd);
					AppPrefs.putString("xydsmString", xydsm);
					AppPrefs.putString("patientId", id);
					showToast("您已成功登录");
					adapter.notifyDataSetChanged();
					logoutView.setVisibility(View.VISIBLE);
					// Result 5 is also what onActivityResult sets when a token is present.
					setResult(5);
				}
			}
		}
	}

	/**
	 * Session keys are cleared, but "idcard" and "password" are kept. The history path below is
	 * still built from "idcard".
	 */
	void logout() {
		AppPrefs.putString("token", null);
		AppPrefs.putString("lastSuccessIdCard", null);
		AppPrefs.putString("username", null);
		AppPrefs.putString("phoneNumber", null);
		AppPrefs.putBoolean("autologin", false);
		AppPrefs.putString("userEmail", null);
		AppPrefs.putString("userAddress", null);
		AppPrefs.putString("mediCard", null);
		AppPrefs.putString("mediCardType", null);
		AppPrefs.putBoolean("currentHandPassword", false);
		AppPrefs.putBoolean("homeAndScreen", false);
		FileStore.clearMemory();
		String userDir = FileStore.getTmpDir();
		// The path is the temporary directory, then the stored idcard, then a separator, then
		// "histryOrder.dat". For example, with a directory "tmp/" and card "A1", it is
		// "tmp/A1/histryOrder.dat".
		String historyFile = userDir + AppPrefs.getString("idcard", null) + File.separator + "histryOrder.dat";
		FileUtils.deleteRecursive(historyFile, true);
		// Clears the in-memory entry stored under the same path, as well as the file on disk.
		FileStore.putMemoryJson(historyFile, null);
		FileStore.saveVip((JSONObject) null);
		adapter.notifyDataSetChanged();
		setResult(4);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_patient);
		setTitleText("账户切换");
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setBackgroundResource(R.drawable.ic_del);

		moreButton.setOnClickListener(new ExchangePatientEditClickListener(this));

		ListView listView = (ListView) findViewById(R.id.lv);
		adapter = new ExchangeAdapter(this);
		// Replaces the initial empty list with the contents of the temporary file, cast to a raw
		// ArrayList.
		userList = (ArrayList) FileStore.readTempDownloadFile("userlist.dat");
		adapter.setItems(userList);
		View view = inflater.inflate(R.layout.layout_exchange_food, null);
		
		LinearLayout loginButton = (LinearLayout) (view.findViewById(R.id.rl_add));
		loginButton.setOnClickListener(new ExchangePatientLoginClickListener(this));
		logoutView = (TextView) view.findViewById(R.id.rl_exit);
		logoutView.setOnClickListener(new ExchangePatientLogoutClickListener(this));
		// Sets the footer's first visibility from the stored token. onLoginSuccess and
		// onActivityResult update it later.
		if(!TextUtils.isEmpty(AppPrefs.getString("token", null))) {
			logoutView.setVisibility(View.VISIBLE);
		} else {
			logoutView.setVisibility(View.GONE);
		}
				
		// On older Android versions a ListView only accepts footer views before setAdapter, so
		// this order matters.
		listView.addFooterView(view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 5 with result 8 is handled. The list is redrawn, and result 5 is
		// passed on only if a token now exists.
		if (requestCode == 5 && resultCode == 8) {
			adapter.notifyDataSetChanged();
			if(!TextUtils.isEmpty(AppPrefs.getString("token", null))) {
				setResult(5);
				logoutView.setVisibility(View.VISIBLE);
			} else {
				logoutView.setVisibility(View.GONE);
			}
		}
	}
}
