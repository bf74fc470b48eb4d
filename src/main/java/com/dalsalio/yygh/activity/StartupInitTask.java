/*
 * Runs the startup hand-off in a fixed order. It starts LockScreenService, then clears the user
 * session and the temporary directory. When at least a day has passed since the stored exitTime,
 * it purges the download directory and the in-memory cache. On first run it installs a home-screen
 * shortcut. Finally it opens MainActivity with the navigation and push extras copied from
 * StartupActivity and finishes the startup screen, so all cleanup is done before MainActivity is
 * started.
 */
package com.dalsalio.yygh.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.service.LockScreenService;
import com.dalsalio.yygh.util.FileUtils;
import com.dalsalio.yygh.util.ImageLoaderThread;

final class StartupInitTask implements Runnable {
	final StartupActivity activity;

	StartupInitTask(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startService(new Intent(activity, LockScreenService.class));

		AppPrefs.clearUserSession();
		FileUtils.deleteRecursive(FileStore.getTmpDir(), false);

		final String exitTime = AppPrefs.getString("exitTime", "");
		// A missing or unparsable exitTime leaves exit at 0, which makes the elapsed time huge, so
		// the cleanup below runs.
		long exit = 0L;
		if (!TextUtils.isEmpty(exitTime)) {
			try {
				exit = Long.parseLong(exitTime);
			} catch (Exception e) {
			}
		}

		final long now = System.currentTimeMillis();
		final String msg = "登录时间=" + exit + " " + now;
		// 86400000 ms is 24 hours; for example, an exitTime 90000000 ms in the past clears the
		// download directory, while one 3600000 ms in the past keeps it.
		if (now - exit >= 86400000L) {
			FileUtils.deleteRecursive(FileStore.getDownloadDirPath(), false);
			FileStore.clearMemory();
		}
		// isFirst defaults to true, so the shortcut broadcast is sent on the first run and the
		// flag is then stored as false.
		if (AppPrefs.getBoolean("isFirst", true)) {
			final Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					activity.getString(R.string.app_name));
			// duplicate=false asks the launcher not to add a second icon when one already exists.
			shortcut.putExtra("duplicate", false);

			final Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setComponent(new ComponentName(activity.getPackageName(),
					"com.dalsalio.yygh.activity.StartupActivity"));

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			shortcut.putExtra(
					Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(activity,
							R.drawable.logo_icon));
			activity.sendBroadcast(shortcut);
			AppPrefs.putBoolean("isFirst", false);
		}

		ImageLoaderThread.detach();

		final Intent mainIntent = new Intent();
		mainIntent.setClass(activity, MainActivity.class);
		// CLEAR_TOP removes any activities above an existing MainActivity instance in the task.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.putExtra("fromHome", activity.fromHome);
		mainIntent.putExtra("toTypeId", activity.toTypeId);
		mainIntent.putExtra("pushHosId", activity.pushHosId);
		
		// pushBatch is passed, under the key pushBchao, only when it is non-empty.
		if (!TextUtils.isEmpty(activity.pushBatch)) {
			mainIntent.putExtra("pushBchao", activity.pushBatch);
		}
		activity.startActivity(mainIntent);
		activity.finish();

	}
}
