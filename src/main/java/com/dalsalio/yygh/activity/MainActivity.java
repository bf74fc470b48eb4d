/*
 * Main screen that hosts three tab fragments in fl_content, switched through a RadioGroup, and
 * acts on push-notification extras when it is created. For a pushed target it either opens that
 * screen directly or, when no token is stored, writes the "0000" navigation tag and opens
 * LoginActivity with request code 5, so the login screen can redirect afterwards. Fragments are
 * looked up by tags "0" to "2" so restored instances are reused, added lazily by showFragment and
 * shown or hidden by switchTab. It also opens the guide on first start and exits only on a second
 * back press within two seconds.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.view.RadioGroupUtils;

import java.util.ArrayList;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity  {

	/**
	 * Tab fragments in tab order; each fragment's tag is its index as a string.
	 */
	ArrayList fragments = new ArrayList(4); /*主界面中的功能子碎片  */
	FragmentManager fragmentManager = null; /*子碎片管理函数*/
    protected Toast toast;	/* 提示框  */
	private long lastBackPressTime = 0;
	DebounceGuard clickGuard = new DebounceGuard();
	private String fromPage;    //进入btn页面
	private String toTypeId = ""; /* 跳转健康资讯标签 */
	private String pushHospitalId = ""; /* 从推送页面带过来的医院id */
	private String pushBchaoId = ""; /* 推送带过来的bchao */

	/* 添加尚未加入的碎片并提交 */
	static void showFragment(MainActivity activity, int index) {
		// Adds the fragment for index 0, 1 or 2 under its index tag only if it is not yet added;
		// other indexes commit an empty transaction.
		FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		Fragment fragment = (Fragment) activity.fragments.get(index);
		switch (index) {
			case 0:
				if (!fragment.isAdded()) {
					transaction.add(R.id.fl_content, fragment, "0");
				}
				break;
			case 1:
				if (!fragment.isAdded()) {
					transaction.add(R.id.fl_content, fragment, "1");
				}
				break;
			case 2:
				if (!fragment.isAdded()) {
					transaction.add(R.id.fl_content, fragment, "2");
				}
				break;
			default:
				break;
		}
		transaction.commit();
	}

	/* 切换到选中的碎片：显示它，隐藏其余已加入的碎片 */
	static void switchTab(MainActivity activity, int index) {
		// Adds the fragment first in its own transaction, then a second transaction shows it and
		// hides every other fragment already added.
		showFragment(activity, index);
		FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		for (int i = 0; i < activity.fragments.size(); i++) {
			Fragment fragment = (Fragment) activity.fragments.get(i);
			if (i == index) {
				transaction.show(fragment);
			} else if (fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		RadioGroup rgp =(RadioGroup)findViewById(R.id.menu1_rg1);
		rgp.setOnCheckedChangeListener(new MainTabCheckedListener(this));
		// fragment控制
		fragmentManager = getSupportFragmentManager();
		/* 添加功能碎片 : 主页、健康资讯、我的服务  */
		Fragment restored0 = fragmentManager.findFragmentByTag("0");
		Fragment restored1 = fragmentManager.findFragmentByTag("1");
		Fragment restored2 = fragmentManager.findFragmentByTag("2");
		fragments.add(restored0 != null ? restored0 : new HomePageFragment());
		fragments.add(restored1 != null ? restored1 : new InformFragment());
		fragments.add(restored2 != null ? restored2 : new MyServiceFragment());
        /* 得到传递过来的是哪个fragment */
		Intent intent = getIntent();
		int tag = intent.getIntExtra("tag", 0);
		int count = rgp.getChildCount();
		// A tag outside the button range falls back to the first tab; with three buttons, tag 5 or
		// -1 becomes 0.
		if(tag >= count || tag < 0){
			tag = 0;
		}
		RadioButton  rb = RadioGroupUtils.getRadioButtonAt(rgp, tag);
		if (rb != null) {
			// Checking the button fires the group's change listener registered above.
			rb.setChecked(true);
		}
		/* 推送进入的主页面，跳转到相应的点击页面 */
		fromPage = intent.getStringExtra("fromHome");
		toTypeId = intent.getStringExtra("toTypeId");
		pushHospitalId = intent.getStringExtra("pushHosId");
		pushBchaoId = intent.getStringExtra("pushBchao");
		String string = "2.进来没=" +fromPage +" "+toTypeId;
		// Each push route opens its target directly when a token exists; otherwise it stores the
		// matching tag and opens the login screen.
		if("homeToCheckActivity".equals(fromPage)){
			if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
            {
				AppPrefs.putString("0000", "0007");
				Intent intent1 = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivityForResult(intent1, 5);
            }else{
            	Intent loginIntent = new Intent(MainActivity.this,CheckActivity.class);
	              startActivity(loginIntent);
            }
		}else 	if("homeToNumberActivityNoLogin".equals(fromPage)){
			//有bchao时直接带参数进入
			if(!TextUtils.isEmpty(pushBchaoId)) {
				Intent bchaoIntent = new Intent(MainActivity.this, NumberActivityNoLogin.class);
				bchaoIntent.putExtra("pushBchao", pushBchaoId); /* 传递bchao */
				startActivity(bchaoIntent);
			}else{
				if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
					/* 设置回到当前界面的标签*/
					AppPrefs.putString("0000", "1001");
					Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
					intent1.putExtra("pushHosId", pushHospitalId);  /* 传递医院Id */
					startActivityForResult(intent1, 5);
				} else {
					Intent numberIntent = new Intent(MainActivity.this, NumberActivityNoLogin.class);
					numberIntent.putExtra("pushHosId", pushHospitalId);  /* 传递医院Id */
					startActivity(numberIntent);
				}
			}
	    }else if("homeToOrderRecordActivity".equals(fromPage)){
		    if (TextUtils.isEmpty(AppPrefs.getString("token", null)))
            {
				AppPrefs.putString("0000", "0002");
				Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent1, 5);
            }else{
			   startActivity(new Intent(MainActivity.this, OrderRecordActivity.class));
           }
        }else if("homeToHealthActivity".equals(fromPage)){
	    	/* 健康资讯 */
		   Intent intent2 = new Intent(MainActivity.this, HealthActivity.class);
		   intent2.putExtra("toTypeId",toTypeId);
		   startActivity(intent2);
       }

		// The guide opens only while "isFirstNav" is unset or true, and the flag is cleared first.
		if (AppPrefs.getBoolean("isFirstNav", true)){
          	AppPrefs.putBoolean("isFirstNav", false);
          	Intent it = new Intent(MainActivity.this,GuideViewActivity.class);
          	startActivity(it);
       }

    }
    
    @Override
	protected void onDestroy() {
		/* 清空碎片,以防泄露 */
		fragments.clear();
		super.onDestroy();
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key repeats are ignored. A press more than 2000 ms after the last one shows the exit
		// toast and records its time; a press within 2000 ms stores the exit time and finishes.
		// Presses at 0 and 1500 ms exit, while a second press at 2500 ms only shows the toast
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastBackPressTime > 2000) {
					/* 退出应用时去重复点击  */
					final String message = this.getString(R.string.exit_message);
					// One toast is created and reused, so repeated presses update it instead of
					// stacking new toasts.
					if (toast == null) {
						toast = Toast.makeText(this, message,Toast.LENGTH_SHORT);
					} else {
						toast.setText(message);
						toast.setDuration(Toast.LENGTH_SHORT);
					}
					toast.show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					/* 退出应用程序 */
					AppPrefs.putString("exitTime", System.currentTimeMillis()+"");
					finish();
				}
			}
			// Back is always consumed here, so the superclass never handles it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
