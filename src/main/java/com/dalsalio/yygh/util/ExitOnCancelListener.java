/*
 * When the user chooses to exit, clears the update task's running flag, cancels the task and its
 * downloader, and then finishes the task's activity.
 */
package com.dalsalio.yygh.util;

import android.content.DialogInterface;

/**
 * 用户确定退出系统时的处理
 */
final class ExitOnCancelListener implements DialogInterface.OnClickListener {
	final ApkUpdateTask		task;
	
	ExitOnCancelListener(ApkUpdateTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.running.set(false);
		task.cancel(true);
		task.downloader.cancel();
		task.activity.finish();
	}
}
