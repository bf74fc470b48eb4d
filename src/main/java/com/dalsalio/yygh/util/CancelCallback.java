/*
 * Action run when a ProgressDialogHelper dialog is cancelled by the user.
 */
package com.dalsalio.yygh.util;

/**
 * 取消事件方法
 */
public interface CancelCallback {
	void onCancel();
}
