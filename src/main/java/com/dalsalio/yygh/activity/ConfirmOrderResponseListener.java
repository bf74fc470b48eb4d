/*
 * Handles server replies for the order confirmation screen, split by the request mode the download
 * was started with. Mode 1 is the order submission and mode 2 fetches the captcha image. Both
 * parse the reply as JSON, treat code "0" as success, and otherwise show the server's message in a
 * dialog. Both dismiss loadingDialog at the end, including when parsing fails. Any other mode does
 * nothing, not even dismiss the dialog.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.Base64Util;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ConfirmOrderResponseListener implements DownloadCallback {
	final ConfirmOrderActivity activity;

	ConfirmOrderResponseListener(ConfirmOrderActivity confirmOrderActivity) {
		this.activity = confirmOrderActivity;
	}

	public final void onResult(String result, int requestMode) {
		// The submit event is logged for every reply, before the mode is checked.
		MobclickAgent.onEvent(this.activity, "submitClickEvent");
		if (requestMode == 1) {
			JSONObject jsonObject = JsonUtils.parseObject(result);
			if (jsonObject != null) {
				if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
					JSONObject jsonData = JsonUtils.getJsonObject(jsonObject, "data");
					if (jsonData != null) {
						String orderDate = JsonUtils.getString(jsonData, "orderDate");
						String orderId = JsonUtils.getString(jsonData, "orderId");
						String logMessage = "预约成功=orderDate=" + orderDate + " orderId=" + orderId + " takeCode=" + JsonUtils.getString(jsonData, "takeCode");
						MobclickAgent.onEvent(this.activity, "successConfrimOrder");
						// patientrecordsum counts successful orders in AppPrefs, starting from 0
						// when unset.
						int i = AppPrefs.getInt("patientrecordsum", 0);
						AppPrefs.putInt("patientrecordsum", i + 1);
						Intent intent = new Intent(this.activity, RegistSuccessActivity.class);
						intent.putExtra("orderId", orderId);
						// Request code 22 sends RegistSuccessActivity's result back to
						// ConfirmOrderActivity.
						this.activity.startActivityForResult(intent, 22);
					}
				} else {
					String message = JsonUtils.getString(jsonObject, "message");
					String logMessage = "验证码的问题  message=" + message;
					String messageToUser = message;
					// A message mentioning the verification code is replaced with a fixed prompt
					// to re-enter it. Pressing the dialog button runs confirmDialogClickListener.
					if ((!TextUtils.isEmpty(message)) && (message.contains("验证码"))) {
						messageToUser = "验证码输入错误，请重新输入";
					}
					DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), messageToUser, this.activity.confirmDialogClickListener);
				}
			}
			this.activity.loadingDialog.dismiss();
		} else if (2 == requestMode) {
			JSONObject jsonObject = JsonUtils.parseObject(result);
			if (jsonObject != null) {
				if ("0".equals(JsonUtils.getString(jsonObject, "code"))) {
					JSONObject jsonData = JsonUtils.getJsonObject(jsonObject, "data");
					if (jsonData != null) {
						String orderCode = JsonUtils.getString(jsonData, "orderCode");

						if (!TextUtils.isEmpty(orderCode)) {
							// orderCode carries the captcha as Base64 image bytes. If decoding the
							// bitmap throws, bitmap stays null and the image view is set to null.
							byte[] codeBytes = Base64Util.decode(orderCode);
							String logMessage = "从服务器得到验证码 orderCode=" + orderCode;
							if (codeBytes != null) {
								Bitmap bitmap = null;
								try {
									bitmap = BitmapFactory.decodeByteArray(codeBytes, 0, codeBytes.length);
								} catch (Exception e) {
								}
								this.activity.captchaImage.setImageBitmap(bitmap);
							}
						}
					}
				} else {
					String message = JsonUtils.getString(jsonObject, "message");
					DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
				}
			}
			this.activity.loadingDialog.dismiss();
		}
	}

}
