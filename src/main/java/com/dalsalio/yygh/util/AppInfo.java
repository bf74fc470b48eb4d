/*
 * Reads the app's own version name from the package manager, returning "" when the name is null or
 * the lookup throws.
 */
package com.dalsalio.yygh.util;

import android.content.Context;

/**
 * 应用信息
 */
public final class AppInfo {

	private AppInfo() {
	}

	/**
	 * 取得应用的版本名，失败时为空串
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}
}
