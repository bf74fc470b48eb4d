/*
 * Lists the apps that accept plain-text send intents and sends text directly to a chosen one,
 * using the same ACTION_SEND intent for both so the list matches what share can target.
 */
package com.dalsalio.yygh.util;

import java.util.ArrayList;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * 分享工具类
 */
public final class ShareUtils {

	private ShareUtils() {
	}

	private static Intent buildSendIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		return intent;
	}

	/**
	 * 取得能分享文字的应用列表
	 */
	public static ArrayList<ResolveInfo> getShareApps(Context context) {
		// Copied into an ArrayList so callers get a mutable list.
		return new ArrayList<ResolveInfo>(context.getPackageManager()
				.queryIntentActivities(buildSendIntent(), 0));
	}

	/**
	 * 用指定的应用分享文字
	 */
	public static void share(String text, Context context, ResolveInfo app) {
		Intent intent = buildSendIntent();
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Naming the component sends the text straight to that app without a chooser.
		intent.setComponent(new ComponentName(app.activityInfo.packageName,
				app.activityInfo.name));
		// NEW_TASK is required when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
