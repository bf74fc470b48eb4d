/*
 * Stops an ApkUpdateTask when its download is cancelled: it clears the running flag and cancels
 * both the task and its downloader. When the isForceUpdate preference is "1", it then shows a
 * confirm dialog wired to the task's two listeners.
 */
package com.dalsalio.yygh.util;

import com.dalsalio.yygh.data.AppPrefs;

/**
 * 取消下载时的处理
 */
final class CancelUpdateListener implements CancelCallback {
	final ApkUpdateTask	task;
	
	CancelUpdateListener(ApkUpdateTask task) {
		this.task = task;
	}
	
	@Override
	public final void onCancel() {
		task.running.set(false);
		task.cancel(true);
		task.downloader.cancel();
		// The default "0" treats a missing preference like an optional update, so no dialog
		// appears.
		if("1".equals(AppPrefs.getString("isForceUpdate", "0"))){
			String message = "取消下载，不能完成系统升级，系统将无法使用";
			DialogUtils.showConfirm(task.activity, "提示",
						message, task.confirmListener, task.exitListener);
		}
	}
}
