/*
 * Handles the two network replies of IdCheckActivity, told apart by requestType: 2 carries a
 * captcha id and image, and 1 carries the outcome of the ID check. A reply counts as successful
 * only when its code field is the string "0"; otherwise the server message is shown in a hint
 * dialog. Both branches end by dismissing the activity's loading dialog, even when the reply
 * cannot be parsed, while any other request type leaves the dialog open.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.Base64Util;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class IdCheckResponseHandler implements DownloadCallback {
	final IdCheckActivity activity;

	IdCheckResponseHandler(IdCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String result, int requestType) {
		if (2 == requestType) {
			JSONObject json = JsonUtils.parseObject(result);
			if (json != null) {
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					if (data != null) {
						// cid is stored on the activity even when the reply holds no usable
						// captcha image.
						this.activity.cid = JsonUtils.getString(data, "cid");
						String captcha = JsonUtils.getString(data, "captcha");
					    if (!TextUtils.isEmpty(captcha)) {
					      // The captcha is Base64 text of image bytes. If decoding yields null,
					      // the current image is left as is. If the bytes are not an image,
					      // BitmapFactory returns null, and that null is set, which clears the
					      // image.
					      byte[] encData = Base64Util.decode(captcha);
					      String msg = "从服务器得到验证码 orderCode=" + captcha;
					      if (encData != null) {
					    	  Bitmap bitmap = null;
					    	  try {
					    		  bitmap = BitmapFactory.decodeByteArray(encData, 0, encData.length);
					    	  } catch (Exception e) {
					    	  }
					    	  this.activity.captchaImage.setImageBitmap(bitmap);
					      }
					    }
					}
				} else {
					String message = JsonUtils.getString(json, "message");
					DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
				}
			}
			// Reached for every type-2 reply, including unparsable or failed ones, so the dialog
			// never stays up after such a reply.
			this.activity.loadingDialog.dismiss();
			return;
		}
		if (1 == requestType) {
			JSONObject json = JsonUtils.parseObject(result);
			if (json != null) {
				String message = JsonUtils.getString(json, "message");
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					if (data != null) {
						JSONObject patient = JsonUtils.getJsonObject(data, "patient");
						String token = JsonUtils.getString(data, "resetToken");
						// The reset token is kept in preferences and is also handed to
						// PhoneCheckActivity as an extra.
						AppPrefs.putString("resetToken", token);
						// Without a patient object the phone extra is an empty string rather than
						// null.
						String phone = (patient != null) ? JsonUtils.getString(patient, "patientMobile") : "";
						Intent phoneCheckIntent = new Intent(this.activity, PhoneCheckActivity.class);
						phoneCheckIntent.putExtra("resetToken", token);
						phoneCheckIntent.putExtra("phone", phone);
						this.activity.startActivity(phoneCheckIntent);
						// Finishing after the start removes this activity from the back stack, so
						// going back from the phone check skips it.
						this.activity.finish();
					}
				} else if (!TextUtils.isEmpty(message)) {
					// For this request type, a failure with an empty message shows no dialog,
					// unlike type 2, which always shows one.
					DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
				}
			}
			this.activity.loadingDialog.dismiss();
		}
	}
}
