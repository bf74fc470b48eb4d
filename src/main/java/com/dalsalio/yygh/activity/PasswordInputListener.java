/*
 * Checks a drawn gesture pattern against the one saved in preferences under the key held in
 * "idcard". While the user draws, each selection updates the indicator dots. When the pattern is
 * released, a match unlocks and routes by the pending "0000" preference, and a mismatch counts
 * toward a limit of three tries.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.LogoutHelper;

// 密码输入监听 校验成功后 去已预约挂号列表
final class PasswordInputListener implements TextSelectionListener {
	final CheckImageLockActivity activity;

	PasswordInputListener(CheckImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextSelected(String text) {
		activity.smallPointView.setPassword(text);
	}

	@Override
	public final void onTextCleared(String text) {
		// Without a stored idcard key or saved pattern, the input is ignored and the view is left
		// as drawn.
		String patternKey = AppPrefs.getString("idcard", null);

		if (patternKey == null) {
			return;
		}

		String correctPassword = AppPrefs.getString(patternKey, null);

		if (correctPassword == null || text == null) {
			return;
		}

		if (correctPassword.compareTo(text) == 0) {

			// 解锁进入已预约挂号列表

			String key = AppPrefs.getString("0000", null);
			// These flags make ImageLockGuard skip the lock check until they change again.
			AppPrefs.putBoolean("currentHandPassword", true);
			AppPrefs.putBoolean("homeAndScreen", false);

			// The "0000" value is cleared only when it chose a destination; otherwise the screen
			// returns result 1 to its caller.
			if ("0002".equals(key)) {

				Intent intent = new Intent(activity, OrderRecordActivity.class);
				activity.startActivity(intent);
				activity.finish();

				AppPrefs.putString("0000", null);
			}
			else if ("0007".equals(key) || "0005".equals(key)) {

				Intent intent = new Intent(activity, CheckActivity.class);
				activity.startActivity(intent);
				activity.finish();

				AppPrefs.putString("0000", null);

			}else {
				activity.setResult(1);
				activity.finish();
			}

		} else {

			// Example: the first miss sets failCount to 1 and shows two tries left; the third miss
			// logs out and opens LoginActivity with request code 5. The counter is kept on the
			// activity.
			activity.failCount++;

			if (activity.failCount < 3) {
				activity.messageView.setText("密码错误，还可以再输入"
						+ (3 - activity.failCount) + "次");

				activity.handler.postDelayed(activity.clearInputRunnable, 1000);
			} else {
				LogoutHelper.logout();

				Intent intent2 = new Intent(activity, LoginActivity.class);
				intent2.putExtra("forgetPassword", true);
				activity.startActivityForResult(intent2, 5);
			}

		}
	}

}
