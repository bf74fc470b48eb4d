/*
 * Decides whether to show the gesture lock: it returns true to let the caller go on, or starts
 * CheckImageLockActivity with request code 18 and returns false. The lock is shown only when a
 * token exists, homeAndScreen is true, currentHandPassword is false, and the idcard key has its
 * "flag" preference set.
 */
package com.dalsalio.yygh.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.activity.CheckImageLockActivity;
import com.dalsalio.yygh.data.AppPrefs;

public final class ImageLockGuard {

	public static boolean checkLockScreen(Activity activity) {
		// 判定是否设置手势密码
		if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
			return true;
		}

		if (!AppPrefs.getBoolean("homeAndScreen", false)) {
			return true;
		}
		// 锁屏是否要求填写手势密码
		if (AppPrefs.getBoolean("currentHandPassword", false)) {
			return true;
		}

		String key = AppPrefs.getString("idcard", null);
		if (key == null)
			return true;
		if (!AppPrefs.getBoolean(key + "flag", false)) {
			return true;
		}

		Intent intent = new Intent(activity, CheckImageLockActivity.class);
		activity.startActivityForResult(intent, 18);

		return false;
	}
}
