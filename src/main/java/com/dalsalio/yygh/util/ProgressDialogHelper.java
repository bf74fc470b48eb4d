/*
 * Keeps at most one indeterminate progress dialog: show builds it only when none exists, and
 * otherwise just replaces the message.
 */
package com.dalsalio.yygh.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度框辅助类
 */
public final class ProgressDialogHelper {
	private ProgressDialog dialog = null;

	CancelCallback cancelCallback = null;

	/**
	 * 关闭
	 */
	public final void dismiss() {
		try {
			if (dialog != null) {
				dialog.dismiss();
				// Clearing the reference lets the next show build a fresh dialog, and a repeated
				// dismiss then does nothing.
				dialog = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 显示
	 */
	public final void show(Context context, String content, CancelCallback callback) {
		try {
			if (context != null) {
				if (dialog == null) {
					dialog = new ProgressDialog(context);
					dialog.setIndeterminate(true);
					// Only the back key cancels, since outside touches are turned off; a cancel
					// reaches the stored callback through DialogCancelListener.
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setMessage(content);
					// The callback is stored only when a new dialog is built, so a repeated show
					// keeps the first callback.
					this.cancelCallback = callback;
					dialog.setOnCancelListener(new DialogCancelListener(this));
					dialog.show();
				} else {
					dialog.setMessage(content);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 修改提示内容
	 * 
	 * @param content
	 *            提示内容
	 */
	public final void setMessage(String content) {
		if (dialog != null) {
			dialog.setMessage(content);
		}
	}
}
