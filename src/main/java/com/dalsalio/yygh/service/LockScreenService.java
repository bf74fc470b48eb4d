/*
 * Runs as a started, unbound service that listens for the screen turning off and then stores
 * homeAndScreen as true and currentHandPassword as false through AppPrefs. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the flags only change while the service
 * is alive.
 */
package com.dalsalio.yygh.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dalsalio.yygh.data.AppPrefs;

/**
 * 锁屏监听服务：屏幕关闭后要求重新输入手势密码（见ImageLockGuard）
 */
public final class LockScreenService extends Service {

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checked again even though the filter only lets ACTION_SCREEN_OFF through.
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				AppPrefs.putBoolean("homeAndScreen", true);
				AppPrefs.putBoolean("currentHandPassword", false);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Screen-off broadcasts only reach receivers registered in code, not ones declared in the
		// manifest, so this registration is what makes the listener work at all.
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Leaving the receiver registered after destruction would leak it.
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
