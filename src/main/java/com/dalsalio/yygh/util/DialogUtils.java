/*
 * Shows alert dialogs with an OK button, or OK and Cancel buttons, that the back key cannot
 * dismiss. A null context skips the dialog, and any exception while building or showing it is
 * swallowed, so a failure simply leaves nothing on screen.
 */
package com.dalsalio.yygh.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框工具类
 */
public final class DialogUtils {

	private DialogUtils() {
	}

	/**
	 * 显示只有确定按钮的提示框
	 * 
	 * @param ok
	 *            确定按钮的处理，可为null（只关闭提示框）
	 */
	public static void showDialog(Context context, String title, String message,
			DialogInterface.OnClickListener ok) {
		if (context == null) {
			return;
		}
		try {
			// Not cancelable, so only the button closes it; a null listener still lets the button
			// dismiss the dialog.
			new AlertDialog.Builder(context).setTitle(title).setMessage(message)
					.setCancelable(false).setPositiveButton("确定", ok).show();
		} catch (Exception e) {
		}
	}

	public static void showDialog(Context context, String title, String message) {
		showDialog(context, title, message, null);
	}

	/**
	 * 显示确定、取消两个按钮的确认框
	 * 
	 * @param ok
	 *            确定按钮的处理
	 * @param cancel
	 *            取消按钮的处理，可为null（只关闭确认框）
	 */
	public static void showConfirm(Context context, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		if (context == null) {
			return;
		}
		try {
			// Same as showDialog but with a Cancel button as well; both buttons close the dialog
			// after their listener runs.
			new AlertDialog.Builder(context).setTitle(title).setMessage(message)
					.setCancelable(false).setPositiveButton("确定", ok)
					.setNegativeButton("取消", cancel).show();
		} catch (Exception e) {
		}
	}

	public static void showConfirm(Context context, String title, String message,
			DialogInterface.OnClickListener ok) {
		showConfirm(context, title, message, ok, null);
	}

}
