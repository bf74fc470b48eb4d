/*
 * When the user confirms, starts a new ApkUpdateTask on the same activity, downloading from the
 * updateUrl preference under the name from the apk_name string resource.
 */
package com.dalsalio.yygh.util;

import android.content.DialogInterface;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;

/**
 * 用户确定升级时的处理
 */
final class ConfirmUpdateListener implements DialogInterface.OnClickListener {
	final ApkUpdateTask	task;
	
	ConfirmUpdateListener(ApkUpdateTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new ApkUpdateTask().start(task.activity, AppPrefs.getString("updateUrl", ""),
				task.activity.getString(R.string.apk_name));
	}
}
