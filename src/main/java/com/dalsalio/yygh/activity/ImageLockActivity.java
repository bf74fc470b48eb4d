/*
 * Full-screen pattern unlock screen with no title bar. Drawn gestures go from the pattern view to
 * ImageLockPatternListener, and handler with resetTask runs delayed steps. Back stores a
 * per-ID-card flag and closes with result 1.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;

public class ImageLockActivity extends Activity {
	NinePointLineView patternView = null; // 图案绘制面板
	SmallPointView pointPreviewView = null; // 手势预览图
	TextView hintText = null;
	/**
	 * Null here and package-visible for the listener classes.
	 */
	String lockKey = null;

	Handler handler = new Handler(); // 用于执行延迟的操作
	Runnable resetTask = new ImageLockResetRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_lock);
		patternView = (NinePointLineView) findViewById(R.id.npv1);
		pointPreviewView = (SmallPointView) findViewById(R.id.spv1);
		hintText = (TextView) findViewById(R.id.tv1);
		hintText.setText("请绘制解锁图案");

		patternView.setGestureListener(new ImageLockPatternListener(this));

	}

	/** 按键按下 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The flag key is the stored ID card plus "notFirst", so "A1" becomes "A1notFirst".
			// Nothing is stored when no ID card is saved.
			String idcard = AppPrefs.getString("idcard", null);
			if (idcard != null) {
				AppPrefs.putBoolean(idcard + "notFirst", true);
			}
			// Back always closes with result 1, even when no ID card was found.
			setResult(1);
			finish();
		} else
			return super.onKeyDown(keyCode, event);
		return true;
	}

	DialogInterface.OnClickListener dialogClickListener = new ImageLockDialogClickListener(this);

}
