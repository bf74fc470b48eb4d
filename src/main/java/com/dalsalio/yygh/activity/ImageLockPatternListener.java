/*
 * Drives the set-and-confirm flow for an unlock pattern on ImageLockActivity. While the first
 * pattern is being drawn, each selection is mirrored into the preview. When a drawing ends, a
 * valid first pattern is kept in lockKey, and a second one that matches it is saved. A pattern
 * that is too short, or a second drawing that does not match, shows a hint and schedules resetTask
 * one second later.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DialogUtils;

final class ImageLockPatternListener implements TextSelectionListener {
	final ImageLockActivity activity;

	ImageLockPatternListener(ImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextSelected(String selectedKey) {
		// The preview follows only the first drawing; once lockKey is set, confirmation drawings
		// are not shown in it.
		if (this.activity.lockKey == null) {
			this.activity.pointPreviewView.setPassword(selectedKey);
		}
	}

	@Override
	public final void onTextCleared(String key) {
		// Null or up to three points is rejected, so at least four points are needed.
		if ((key == null) || (key.length() <= 3)) {
			this.activity.hintText.setText("最少连接四个点，请重新输入");
			this.activity.handler.postDelayed(this.activity.resetTask, 1000L);
			return;
		}
		// first drawing is remembered, the second one must match it
		if (this.activity.lockKey == null) {
			this.activity.hintText.setText("请再次绘制解锁图案");
			this.activity.lockKey = key;
			this.activity.patternView.reset();
			return;
		}
		if (this.activity.lockKey.compareTo(key) == 0) {
			// Keys derive from the saved idcard value, e.g. idcard "A" stores the pattern under
			// "A" and flags under "Aflag" and "AnotFirst". With no idcard nothing is saved, yet
			// the success dialog still shows.
			String idCard = AppPrefs.getString("idcard", null);
			if (idCard != null) {
				AppPrefs.putString(idCard, key);
				AppPrefs.putBoolean(idCard + "flag", true);
				AppPrefs.putBoolean(idCard + "notFirst", true);
				AppPrefs.putBoolean("currentHandPassword", true);
			}
			DialogUtils.showDialog(this.activity, "信息", "您已成功设置手势密码", this.activity.dialogClickListener);
			return;
		}
		this.activity.hintText.setText("两次密码不一致，请重新输入");
		this.activity.handler.postDelayed(this.activity.resetTask, 1000L);
	}
}
