/*
 * Login screen that sends the patient card and password, or a dynamic-password request, through
 * the shared DownloadManager while a progress dialog is shown. On a successful login result it
 * stores the token and patient fields in AppPrefs, records the card in a comma-separated
 * recent-account list and in the userlist.dat record file, then routes onward by the navigation
 * tag stored in AppPrefs under "0000". The recent-account list also feeds a drop-down PopupWindow
 * built once in onWindowFocusChanged; its adapter posts selection and delete messages back through
 * handleMessage. The static helpers take the activity as an explicit parameter and work on its
 * fields.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.AccountListAdapter;
import com.dalsalio.yygh.data.AccountRecord;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.FileUtils;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {
	/* 布局文件中的引用组件 */
	EditText usernameInput = null; /* 身份证号：可带下拉调用其他账户  */
	EditText passwordInput = null; /* 密码 */
	private Button loginButton = null; /*登陆按钮	*/
	CheckBox autoLoginCheck = null; /*是否自动登录*/
	private TextView autoLoginText = null; /* 自动登陆文字*/
	ImageView selectAccountIcon = null; /*选择其他账号按钮*/
	boolean loginPending = false;  /* 是否登录中变量标志*/
	private Button registerButton = null; /* 注册按钮*/
	private TextView getPasswordText = null; /*获取动态密码*/
	private TextView forgetPasswordText = null; /*忘记密码*/

	/* 操作界面 */
	private PopupWindow accountPopup = null; /*账户浮动列表*/
	AccountListAdapter accountAdapter = null;	/*适配器*/
	/**
	 * Card strings from the "selectAccountId" preference, newest first after loadAccountList; the
	 * adapter shows this same list and handleMessage indexes into it.
	 */
	ArrayList accountList = new ArrayList(); /*账户列表*/
	private ListView accountListView = null; /*账户列表*/
	/**
	 * Set once the popup and handler are built in onWindowFocusChanged, so later focus changes
	 * skip that setup.
	 */
	boolean initialized = false; /*是否完成初始化变量标志*/
	private LinearLayout usernameLayout;
    private int usernameWidth;
	private LinearLayout selectAccountLayout = null;   /*选择其他账号的布局*/
	/**
	 * Progress dialog shared by the login and dynamic-password requests; onDestroy dismisses it.
	 */
	ProgressDialogHelper smsCodeSender = new ProgressDialogHelper();	/* 请求中的进度条 */

	/* 联网请求 */
	protected DownloadManager serviceRequester = new DownloadManager();
	/* 更新用户界面专用 */
	private Handler handler;
	/* 接受推送传过来的医院id */
	private String  pushHospitalId ="";

	/**
	 * Set from the "forgetPassword" intent extra in onResume; it makes navigateAfterLogin open
	 * ImageLockActivity instead of finishing.
	 */
	private boolean forgetPasswordFlag = false;
	DebounceGuard  clickGuard = new DebounceGuard();	/* 去重 */
	/**
	 * Both callbacks are bound to this activity and passed to every show and startDownload call
	 * below.
	 */
	CancelCallback smsCodeCallback = new LoginResetCallback(this);
	DownloadCallback serviceCallback = new LoginResponseCallback(this);

	/* 从缓存的账户中删除指定账号 */
	static void removeSelectAccountId(LoginActivity activity, String patientCard)
	{
		// Rebuilds the comma-separated list without the given card, skipping each matching entry;
		// for example "A,B,C" with card "B" becomes "A,C".
		String selectAccountIds = AppPrefs.getString("selectAccountId", null);
		String remaining = "";
		if( !TextUtils.isEmpty(selectAccountIds) )
		{
			String[] temp = selectAccountIds.split(",");
			if ( temp != null && temp.length > 0 )
			{
				for ( String id : temp )
				{
					if ( id != null && !id.equals(patientCard) )
					{
						if ( !remaining.equals("") )
						{
							remaining = remaining + "," + id;
						}
						else
						{
							remaining = id;
						}
					}
				}
				// The list is written back only when something was stored before.
				AppPrefs.putString("selectAccountId", remaining);
			}
		}
		// When no card remains, including when none was stored, the drop-down icon is hidden and
		// the username field cleared.
		if ( TextUtils.isEmpty(remaining) )
		{
			activity.selectAccountIcon.setVisibility(View.GONE);
			activity.usernameInput.setText(null);
		}
	}

	/* 获取动态密码 */
	static void requestDynamicPassword(LoginActivity activity, String patientCard, String message)
	{
		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			activity.showToast(activity.getString(R.string.no_network));
		}
		else
		{
			JSONObject request = new JSONObject();
			try {
				// The card is trimmed and upper-cased before sending, so " 11x " is sent as "11X".
				request.put("patientCard", patientCard.trim().toUpperCase());
				activity.smsCodeSender.show(activity, message, activity.smsCodeCallback);
				// The last argument is 2 here and 1 in requestLogin; both requests report to the
				// same serviceCallback.
				activity.serviceRequester.startDownload("patientService", "DynamicPwd", request.toString(), "MT2", activity.serviceCallback, 2);
			} catch (JSONException e) {
				String errorMessage = "LoginActivity动态密码出错" + e.getMessage();
			}
		}
	}

	/* 登录 */
	static void requestLogin(LoginActivity activity, String patientCard, String password, String message)
	{
		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			activity.showToast(activity.getString(R.string.no_network));
		}
		else
		{
			JSONObject request = new JSONObject();
			try {
				request.put("patientCard", patientCard.trim().toUpperCase());
				// The password is trimmed but, unlike the card, keeps its case.
				request.put("password", password.trim());
				activity.smsCodeSender.show(activity, message, activity.smsCodeCallback);
				activity.serviceRequester.startDownload("patientService", "Login", request.toString(), "MT2", activity.serviceCallback, 1);
			} catch (JSONException e) {
				String errorMessage = "LoginActivity登录出错" + e.getMessage();
			}
		}
	}

	static void dispatchLoginResult(LoginActivity activity, JSONObject content)
	{
		// Static entry point to the private result handler.
		activity.handleLoginResult(content);
	}

	final void focusUsernameInput()
	{
		usernameInput.setFocusable(true);
		usernameInput.setFocusableInTouchMode(true);
		// Focus is requested before the keyboard task is posted 100 ms later, so the keyboard
		// opens on this field.
		usernameInput.requestFocus();
		// 显示输入法
		usernameInput.postDelayed(new LoginShowKeyboardTask(this), 100);
	}

	/**
	 * Reads the stored comma list, drops empty entries and reverses it so the most recently
	 * appended card comes first; "A,B,C" gives [C, B, A].
	 */
	private void loadAccountList()
	{
		accountList.clear();
		String selectAccountIds = AppPrefs.getString("selectAccountId", null);
		if( !TextUtils.isEmpty(selectAccountIds) )
		{
			String[] temp = selectAccountIds.split(",");
			if ( temp != null && temp.length > 0 )
			{
				for ( int i = 0; i < temp.length; i++ )
				{
					if ( !TextUtils.isEmpty(temp[i]) )
					{
						accountList.add(temp[i]);
					}
				}
			}
			if ( accountList != null && !accountList.isEmpty() )
			{
				Collections.reverse(accountList);
			}
		}
	}

	private void handleLoginResult(JSONObject content)
	{
		// The token is written whether or not the response contains one.
		AppPrefs.putString("token", JsonUtils.getString(content, "token"));
		String vip1 = JsonUtils.getString(content, "vip1");
		JSONArray sysCfgList = JsonUtils.getJsonArray(content, "sysCfgList");
		// VIP data is saved only when both vip1 and sysCfgList are present; otherwise the saved
		// VIP data is replaced with null.
		if(vip1 != null && sysCfgList != null){
			 FileStore.saveVip(content);
		}else {
			 FileStore.saveVip((JSONObject)null);
		}

		JSONObject patient = JsonUtils.getJsonObject(content, "patient");
		if(patient != null){
			/* 保存部分登录信息*/
			final String patientCard = JsonUtils.getString(patient, "patientCard");
			String patientId = JsonUtils.getString(patient, "patientId");
			String patientName = JsonUtils.getString(patient, "patientName");
			String patientMobile = JsonUtils.getString(patient, "patientMobile");
			String patientAddr = JsonUtils.getString(patient, "patientAddr");
			String patientEmail = JsonUtils.getString(patient, "patientEmail");
			String patientMediCard = JsonUtils.getString(patient, "patientMediCard");
			String patientMediCardType = JsonUtils.getString(patient, "patientMediCardType");
			String xyd = JsonUtils.getString(patient, "xyd");
			String xydsm = JsonUtils.getString(patient, "xydsm");
			// A result without both card and name returns here, before the recent list, the record
			// file or navigation are touched.
			if(!TextUtils.isEmpty(patientCard) && !TextUtils.isEmpty(patientName)){
				AppPrefs.putString("username", patientName);
                AppPrefs.putString("phoneNumber", patientMobile);
				AppPrefs.putString("userEmail", patientEmail);
				AppPrefs.putString("userAddress", patientAddr);
				AppPrefs.putString("mediCard", patientMediCard);
				AppPrefs.putString("mediCardType", patientMediCardType);
				AppPrefs.putString("xydString", xyd);
				AppPrefs.putString("xydsmString", xydsm);
				AppPrefs.putString("patientId", patientId);
			}else{
				return;
			}

			/**
			 * 缓冲已登录的其他账户信息 存储逻辑：1.若缓存账户不足3个，直接缓存账户，若已存在则先移除旧的，再将新账户置于最后一个
			 *
			 * 2.若缓存账户达到3个，先移除最早的一个缓存账户，再按逻辑1缓存新账户
			 */
			int loginCount = 0;
			String selectAccountIds = AppPrefs.getString("selectAccountId", null);
			if( !TextUtils.isEmpty(selectAccountIds) )
			{
				// Collapses the double commas that earlier removals leave behind.
				selectAccountIds = selectAccountIds.replace(",,", ",");
				String[] temp = selectAccountIds.split(",");
				if ( temp != null && temp.length > 0 )
				{
					for ( int i = 0; i < temp.length; i++ )
					{
						if ( !TextUtils.isEmpty(temp[i]) )
						{
							if ( temp[i].equals(patientCard))
							{
								// An earlier occurrence of this card is cut out so it is
								// re-appended at the end; loginCount counts only the other cards.
								selectAccountIds = selectAccountIds.replace(patientCard, "");
							}
							else
							{
								loginCount++;
							}
						}
					}
				}
			}

			// With three or more other cards the first non-empty entry, the oldest, is cut out
			// before appending; "A,B,C" with new card D becomes ",B,C" then ",B,C,D".
			if ( loginCount >= 3 ){
				// 仅保存叁个用户
				// 移除最早的那个用户
				String[] temp = selectAccountIds.split(",");
				for ( int i = 0; i < temp.length; i++ )
				{
					if ( !TextUtils.isEmpty(temp[i]) )
					{
						selectAccountIds = selectAccountIds.replace(temp[i], "");
						break;
					}
				}
				if ( !TextUtils.isEmpty(selectAccountIds) )
				{
					selectAccountIds = selectAccountIds + "," + patientCard;
					AppPrefs.putString("selectAccountId", selectAccountIds);
				}
			} else {
				if ( !TextUtils.isEmpty(selectAccountIds) )
				{
					// Fewer than three others: append, e.g. "A,B" logging in as A becomes ",B" and
					// then ",B,A", so A moves to the newest position.
					selectAccountIds = selectAccountIds + "," + patientCard;
				}
				else
				{
					selectAccountIds = patientCard;
				}
				AppPrefs.putString("selectAccountId", selectAccountIds);
			}

			// 缓存已登录账户信息
			ArrayList<AccountRecord> historyList = (ArrayList<AccountRecord>) FileStore
					.readTempDownloadFile("userlist.dat");
			// A missing or unreadable record file starts an empty list.
			if (historyList == null) {
				historyList = new ArrayList<AccountRecord>();
			}
			AccountRecord accountRecord = new AccountRecord();
			accountRecord.setPatientCard(patientCard);
			// The record keeps the text currently in the password field together with the card and
			// name.
			accountRecord.setPassword(passwordInput.getText().toString());
			accountRecord.setName(patientName);
			if (historyList != null) {
				boolean addAccount = true;
				for (int i = 0; i < historyList.size(); i++) {
					// A record with the same card is replaced in place; otherwise the new record
					// is appended.
					if (historyList.get(i).getPatientCard().equals(patientCard))
					{
						addAccount = false;
						historyList.set(i, accountRecord);
						break;
					}
				}
				if (addAccount) {
					historyList.add(accountRecord);
				}
			}
			FileStore.saveListToTempDownload(historyList, "userlist.dat");
			navigateAfterLogin();
		}

	}

	private void navigateAfterLogin() {
		// Each matched tag opens its target screen with its own request code and then clears the
		// tag, so the redirect happens once.
		String navigateTag = AppPrefs.getString("0000", null);
		/* 登录成功后自动返回原页面 */
		if("0001".equals(navigateTag)){
			/* 我的医生 */
			Intent intent = new Intent(LoginActivity.this,
					MyDoctorActivity.class);
			startActivityForResult(intent, 27);
			AppPrefs.putString("0000", null);
		}else if("0002".equals(navigateTag)){
			/* 历史订单 */
			Intent intent = new Intent(LoginActivity.this,
					OrderRecordActivity.class);
			startActivityForResult(intent, 7);
			AppPrefs.putString("0000", null);
		}else if("0007".equals(navigateTag)){
			Intent checkIntent = new Intent(LoginActivity.this,CheckActivity.class);
			checkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(checkIntent, 29);
			AppPrefs.putString("0000", null);
		}else if("1001".equals(navigateTag)) {
			/* 带推送的医院id进入挂号界面 */
			Intent numberIntent = new Intent(LoginActivity.this, NumberActivityNoLogin.class);
			numberIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			numberIntent.putExtra("pushHosId", pushHospitalId);
			startActivityForResult(numberIntent, 30);
			AppPrefs.putString("0000", null); //清除保存状态
		}else{
			// Here only the result code is set and the screen finishes; the tag is left as it is.
			if("1002".equals(navigateTag)){
				setResult(8);

			}else if("1003".equals(navigateTag)){
				/* 回到首页 */
				Intent it = new Intent(LoginActivity.this, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				AppPrefs.putString("0000", null);
			}else if (forgetPasswordFlag) {
				showToast("请设置手势密码");
				startActivityForResult(new Intent(LoginActivity.this, ImageLockActivity.class), 19);
				return;
			}
			// Any other case closes the login screen.
			finish();
		}
	}

	/* 隐藏输入法 */
	static void hideSoftKeyboard(LoginActivity activity)
	{
		// Nothing is hidden when no view has focus.
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null)
		{
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/* 显示账户列表 */
	public final void showAccountPopup() {
		// Does nothing until onWindowFocusChanged has built the popup.
		if (accountPopup != null)
		{
			// Anchored under the username row, whose measured width the popup was given.
			accountPopup.showAsDropDown(usernameLayout, 0, 0);
		}
	}

	public final void dismissAccountPopup() {
		if (accountPopup != null)
		{
			accountPopup.dismiss();
		}
	}

	/* (non-Javadoc)
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch(msg.what){
	        case 1:
	            // Message 1 carries the tapped position; the matching card fills the username
	            // field and the list closes.
	            int selectedIndex = data.getInt("selIndex"); //选中的位置
	            usernameInput.setText((CharSequence) accountList.get(selectedIndex));
	            dismissAccountPopup();
	            break;

	        case 2:
				// Message 2 asks for confirmation, handing the message data to
				// DeleteAccountListener.
				DialogUtils.showConfirm(this, "确认","是否删除此账号记录", new DeleteAccountListener(this, data));
		        break;
	    }
	    // Returning false leaves the message unmarked as handled.
	    return false;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cases that break fall through to finish(); cases that return keep the login screen open;
		// any unlisted request code also finishes.
		switch (requestCode) {
			case 17:
				// Reads the stored login info and runs it through the same handling as a network
				// login response.
				JSONObject rootContent  = FileStore.readLoginInfo();
				handleLoginResult(rootContent);
				break;
			case 18: //注销登陆
                // Result 1 continues with the normal redirect; any other result clears the session
                // preferences, the in-memory cache and the pending-order file, then stays on this
                // screen.
                if(resultCode == 1){
					navigateAfterLogin();
                }else {
					AppPrefs.putString("token", null);
					AppPrefs.putString("username", null);
	                AppPrefs.putString("phoneNumber", null);
					AppPrefs.putBoolean("autologin", false);
					AppPrefs.putString("userEmail", null);
					AppPrefs.putString("patientId", null);
					AppPrefs.putString("userAddress", null);
					AppPrefs.putString("mediCard", null);
					AppPrefs.putString("mediCardType", null);
					FileStore.clearMemory();
					/* 清空缓存的未完成的订单 */
					String parpath = FileStore.getTmpDir();
					// The pending-order file sits in a folder named after the stored "idcard"
					// value inside the temp directory.
					String path = parpath +  AppPrefs.getString("idcard", null)  + File.separator;  /**登录账户作为缓存文件夹*/
					String historyTempPath = path + "histryOrder.dat"; /**历史未完成订单文件*/
					FileUtils.deleteRecursive(historyTempPath, true); //删除文件
					FileStore.putMemoryJson(historyTempPath, null);

	                if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
	                {
	                    // Refills the card field with the stored idcard when no token remains.
	                    usernameInput.setText(AppPrefs.getString("idcard", null));
	                }
	                return;
				}
				break;

		  	case 19: /*设置手势密码*/
			  	// Only result 1 from the gesture-lock screen sets result 1 and finishes; anything
			  	// else keeps this screen.
			  	if(resultCode != 1){
				    return;
			    }
			    setResult(1);
			    break;

			case 23:
				// Clears the password and stays on this screen.
				passwordInput.setText("");
		      	return;

			case 27:
			case 7:
				// Returning from the doctor or order screens reports success to the caller and
				// closes.
				setResult(1);
				break;
		}
		finish();
	}


	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

  		// The layout must be set before findViewById and the setTitle override below look up
  		// views.
  		setContentView(R.layout.login);
		/* 接受推送传过来的医院id */
		pushHospitalId = getIntent().getStringExtra("pushHosId");
		/* 友盟统计登陆事件 */
		MobclickAgent.onEvent(LoginActivity.this, "loginClickEvent");

		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.login);
		autoLoginCheck = (CheckBox) findViewById(R.id.ck_autologin);
		registerButton = (Button)  findViewById(R.id.tv_free_regist);
		getPasswordText = (TextView) findViewById(R.id.tv_get_password);
		forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
		autoLoginText = (TextView) findViewById(R.id.tv_autologin);
		selectAccountIcon = (ImageView) findViewById(R.id.iv_select_account); /* 取下拉图标 */
		selectAccountLayout = (LinearLayout)findViewById(R.id.ll_select_account); /* 下拉布局 */

		setTitle(R.string.title_login);

		/* 监听是否自动登录 */
		autoLoginText.setOnClickListener(new CheckBoxToggleListener(this));
		autoLoginCheck.setOnCheckedChangeListener(new CheckBoxStateListener(this));


		/* 获取动态密码  */
		getPasswordText.setOnClickListener(new SendDynamicPasswordListener(this));
		/* 忘记密码  */
		forgetPasswordText.setOnClickListener(new IdCheckClickListener(this));
		/* 登陆操作 */
		loginButton.setOnClickListener(new LoginClickListener(this));
		/* 跳转至注册 */
		registerButton.setOnClickListener(new RegisterClickListener(this));

		/* 输入框聚焦调出键盘 */
		if(!AppPrefs.getBoolean("autologin", false)){
			// The field is focused and the keyboard opened only when automatic login is off.
			focusUsernameInput();
		}

		// Prefills the card field with the stored idcard.
		usernameInput.setText(AppPrefs.getString("idcard", null));
	}

	/* 取消联网线程 */
	@Override
	protected void onDestroy()
	{
		// The pending request is cancelled before its progress dialog is dismissed.
		serviceRequester.cancel();
		smsCodeSender.dismiss();
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		// Back reports result 0 to the caller and closes without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.setResult(0);
			finish(); //结束页面
			consumed = true;
		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if(intent!=null){
			// The extra can only turn the flag on; nothing here turns it off again.
			boolean fp = intent.getBooleanExtra("forgetPassword", false);
			if (fp) {
				forgetPasswordFlag = true;
			}
		}
		// If the lock-screen check fails, analytics and the icon update are skipped.
		if(!ImageLockGuard.checkLockScreen(this)){
			return;
		}
		MobclickAgent.onResume(this);

		// 判断是否显示账户下拉图标
		String selectAccountIds = AppPrefs.getString("selectAccountId", null);
		// The drop-down icon is shown whenever any recent card is stored.
		if ( !TextUtils.isEmpty(selectAccountIds)  ){
			selectAccountIcon.setVisibility(View.VISIBLE);
		}else {
			selectAccountIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 在onWindowFocusChanged()方法中完成对加载完成控件的getWidth(),getHeight()来获取控件的宽高
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs its body at most once because initialized is set at the end; the popup width is the
		// username row's width measured at that moment.
		while ( !initialized) {
			handler = new Handler(this);
			usernameLayout = (LinearLayout) findViewById(R.id.username_lay);
			usernameWidth = usernameLayout.getWidth();
			selectAccountLayout.setOnClickListener(new AccountDropdownClickListener(this));
			// 加载身份证下拉内容数据
			loadAccountList();
			View accountListView1 = getLayoutInflater().inflate(R.layout.options, null);
			accountListView = (ListView) accountListView1.findViewById(R.id.list);
			accountAdapter = new AccountListAdapter(this, handler,accountList);
			accountListView.setAdapter(accountAdapter);
			// A focusable popup takes touch input itself; setting a background together with
			// outside-touchable lets touches outside dismiss it.
			accountPopup = new PopupWindow(accountListView1, usernameWidth,LayoutParams.WRAP_CONTENT, true);
			accountPopup.setOutsideTouchable(true);
			accountPopup.setBackgroundDrawable(new BitmapDrawable());
			accountPopup.setOnDismissListener(new AccountDropdownDismissListener(this));
			initialized = true;
		}

		/* 切换账号回到上一页面自动显示可选择的历史账户 */
		boolean flag = AppPrefs.getBoolean("isSwitchAccount", false);
		// The switch-account flag is consumed once; the list opens automatically only when the
		// stored value splits into more than one entry.
		if (flag) {
			AppPrefs.putBoolean("isSwitchAccount", false);
			String selectAccountIds = AppPrefs.getString("selectAccountId", null);
			// 验证是否已有其他缓存账户信息
			if ( !TextUtils.isEmpty(selectAccountIds) && selectAccountIds.split(",").length > 1)
			{
				// The icon switches to the group_up image while the list is open.
				selectAccountIcon.setImageResource(R.drawable.group_up);
				showAccountPopup();
			}
		}
	}

	/* 设置标题、隐藏更多按钮  */
	@Override
	public void setTitle(int resId)
	{
		// Binds the title-bar views kept by BaseActivity, hides the more button and makes the back
		// button cancel the login.
		this.titleView = (TextView) findViewById(R.id.tv_titlebar);
		backButton = (Button) findViewById(R.id.iv_backtitle);
		moreButton = (Button) findViewById(R.id.btn_more);
		titleView.setText(resId);
		moreButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new CancelLoginListener(this));
	}
}
