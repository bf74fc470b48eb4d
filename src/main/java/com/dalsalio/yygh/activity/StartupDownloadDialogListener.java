/*
 * Dialog button handler on the startup screen that starts an ApkUpdateTask, downloading from the
 * activity's current updateUrl under the file name given by the apk_name string.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.ApkUpdateTask;

// 下载新版本
final class StartupDownloadDialogListener implements
		DialogInterface.OnClickListener {
	final StartupActivity activity;

	StartupDownloadDialogListener(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// 下载安装包
		new ApkUpdateTask().start(
				activity,
				this.activity.updateUrl,
				activity.getString(R.string.apk_name));
	}
}
