/*
 * Gathers device details into one shared instance: OS and app version, subscriber id, SIM serial,
 * IMEI, model, manufacturer and screen metrics, all stored as strings. initialize builds it on the
 * first call; after that it reads the screen again only while no metrics object exists, and
 * getInstance returns null until then. Every failure is swallowed, so fields keep their defaults.
 */
package com.dalsalio.yygh.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 终端设备信息(单例)
 */
public final class DeviceInfo {

	/**
	 * 实例
	 */
	private static DeviceInfo instance = null;

	private String osVersion = "";

	private String appVersion = "";

	private String subscriberId = "";

	private String simSerialNumber = "";

	private String imei = "";

	private String model = "";

	private String manufacturer = "";

	/**
	 * Screen values start as "0" so isZeroOrEmpty treats them as not yet read.
	 */
	private String screenWidth = "0";

	private String screenHeight = "0";

	private String density = "";

	private String densityDpi = "";

	private DisplayMetrics metrics = null;

	private Context context = null;

	/**
	 * 获取或装载屏幕尺寸信息
	 * 
	 * @param activity
	 *            Activity实例
	 * @return 屏幕尺寸信息
	 */
	private DisplayMetrics loadDisplayMetrics(Activity activity) {
		// The metrics object is made once and reused, and the four screen strings are refreshed
		// only while any of them is still zero or empty. With a null activity nothing is read and
		// the current metrics, possibly null, is returned.
		try {
			if (activity != null) {
				if (metrics == null) {
					metrics = new DisplayMetrics();
				}
				if (isZeroOrEmpty(screenWidth) || isZeroOrEmpty(screenHeight)
						|| isZeroOrEmpty(density)
						|| isZeroOrEmpty(densityDpi)) {
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(metrics);
					screenWidth = String.valueOf(metrics.widthPixels);
					screenHeight = String.valueOf(metrics.heightPixels);
					density = String.valueOf(metrics.density);
					densityDpi = String.valueOf(metrics.densityDpi);
				}
			}
		} catch (Exception e) {

		}

		return metrics;
	}

	/**
	 * 唯一实例
	 * 
	 * @return 实例
	 */
	public static DeviceInfo getInstance() {
		return instance;
	}

	/**
	 * 创建实例
	 */
	public static DeviceInfo initialize(Context context, Activity activity) {
		if (instance == null) {
			instance = DeviceInfo.create(context, activity);
		} else {
			// Once metrics exists, later calls keep the stored screen values even if a different
			// activity is passed.
			if (instance.metrics == null) {
				// 屏幕的尺寸信息
				instance.loadDisplayMetrics(activity);
			}
		}
		return instance;
	}

	/**
	 * 判定字符串是否为空格或空字符串
	 * 
	 * @param s
	 *            输入字符串
	 * @return 字符串是否为空格或空字符串
	 */
	private static boolean isBlank(String s) {
		if (s != null) {
			return "".equals(s.trim());
		} else {
			return true;
		}
	}

	/**
	 * 创建实例
	 */
	private static DeviceInfo create(Context context, Activity activity) {
		// A null context returns the instance without reading phone or screen details.
		if (instance == null) {
			instance = new DeviceInfo();
		}
		if (context == null) {
			return instance;
		}

		instance.context = context;

		// Every phone detail below depends on a non-blank subscriber id; if it is blank or the
		// lookup throws, those fields stay at their defaults here, though the screen is still
		// read.
		if (isBlank(instance.subscriberId)) {
			try {

				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				String temStr = telephonyManager.getSubscriberId();

				if (!isBlank(temStr)) {
					instance.subscriberId = temStr;
					instance.context = context;
					instance.getImei();
					String tem_sub = "手机imei=" + instance.getImei();

					instance.getSimSerialNumber2();

					String tem_version = instance.getAppVersion();

					if (isBlank(instance.osVersion)) {
						instance.osVersion = Build.VERSION.RELEASE;
					}

					if (isBlank(instance.model)) {
						instance.model = Build.MODEL;
					}

					if (isBlank(instance.manufacturer)) {
						instance.manufacturer = Build.MANUFACTURER;
					}

				}

			} catch (Exception e) {

			}
		}

		// 屏幕的尺寸信息
		instance.loadDisplayMetrics(activity);

		return instance;
	}

	/**
	 * Unlike isBlank, this also treats "0" as empty, matching the screen fields' defaults.
	 */
	private static boolean isZeroOrEmpty(String value) {
		return value == null || "".equals(value.trim())
				|| "0".equals(value.trim());
	}

	/**
	 * 获取应用的版本号
	 * 
	 * @return 版本号
	 */
	private String getAppVersion() {
		// A blank or failed lookup leaves appVersion empty, so the next call tries again.
		if (isBlank(appVersion)) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo packageInfo = pm.getPackageInfo(
						context.getPackageName(), 0);
				String versionName = packageInfo.versionName;
				if (!isBlank(versionName)) {
					appVersion = versionName;
				}
			} catch (Exception e) {
			}
		}
		return appVersion;
	}

	/**
	 * 获取终端设备的SIM卡序列号
	 * 
	 * @return 终端设备的SIM卡序列号
	 */
	private String getSimSerialNumber2() {
		if (isBlank(simSerialNumber)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String str = telephonyManager.getSimSerialNumber();
				if (!isBlank(str)) {
					simSerialNumber = str;
				}
			} catch (Exception e) {
			}
		}
		return simSerialNumber;
	}

	/**
	 * 获取终端设备的设备识别码(IMEI)
	 * 
	 * @return 终端设备的设备识别码
	 */
	public final String getImei() {
		// If no context has been set, the lookup throws inside the try and the stored value, empty
		// by default, is returned.
		if (isBlank(imei)) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String str = telephonyManager.getDeviceId();
				if (!isBlank(str)) {
					imei = str;
				}
			} catch (Exception e) {
			}
		}
		return imei;
	}

}
