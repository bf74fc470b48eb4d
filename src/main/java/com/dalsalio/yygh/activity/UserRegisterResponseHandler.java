/*
 * Processes replies to the registration screen's two requests: id 1 carries the registration
 * result and id 2 the captcha send. A successful registration stores the token and patient
 * identity in AppPrefs, adds the ID card to a remembered-accounts list, prepares the user
 * directory and finishes the activity. Any other outcome shows a hint dialog with the server
 * message or a fixed fallback text.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;

import org.json.JSONObject;

final class UserRegisterResponseHandler implements DownloadCallback {
	UserRegisterResponseHandler(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	final UserRegisterActivity activity;

	@Override
	public final void onResult(String result, int nid) {
		if (nid == 1) {
			// 用户注册的结果
			activity.progressDialog.dismiss();
			// messageTitle becomes "success" only when a code-"0" reply contains data.patient, or
			// takes the message of a non-zero reply. If it stays null, the fallback text below is
			// shown.
			String messageTitle = null;
			JSONObject json = JsonUtils.parseObject(result);
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				if ("0".equals(code)) {
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					if (data != null) {
						String token = JsonUtils.getString(data, "token");
						JSONObject patient = JsonUtils.getJsonObject(data,
								"patient");
						if (patient != null) {
							// The token is stored even when the identity fields checked below turn
							// out to be incomplete.
							AppPrefs.putString("token", token);
							String idcard = JsonUtils.getString(patient,
									"patientCard");
							String name = JsonUtils.getString(patient,
									"patientName");
							String mobile = JsonUtils.getString(patient,
									"patientMobile");
							// The identity and the account list are updated only when all three
							// fields are non-empty; otherwise the registration still counts as a
							// success.
							if (!TextUtils.isEmpty(idcard)
									&& !TextUtils.isEmpty(name)
									&& !TextUtils.isEmpty(mobile)) {
								AppPrefs.putString("idcard", idcard);
								AppPrefs.putString("username", name);
								AppPrefs.putString("phoneNumber", mobile);
								// selectAccountId holds ID card numbers separated by commas.
								String select_account_id = AppPrefs.getString(
										"selectAccountId", null);
								int count = 0;
								boolean switchFlag = true;
								if (!TextUtils.isEmpty(select_account_id)) {
									String accounts[] = select_account_id
											.split(",");
									if (accounts != null && accounts.length > 0) {
										// The scan counts non-empty entries and stops at the first
										// empty entry or at one equal to this card, and either
										// case blocks the append. For example, "A,B" with card C
										// gives count 2 and becomes "A,B,C", while card B leaves
										// the list unchanged.
										for (String uid : accounts) {
											if (!TextUtils.isEmpty(uid)) {
												count++;
											}
											if (TextUtils.isEmpty(uid)
													|| uid.equals(idcard)) {
												switchFlag = false;
												break;
											}
										}
									}
								}
								// 最多记住3个账号
								if (switchFlag) {
									// Once three entries are stored, no new card is added, so the
									// list never grows past three.
									if (count < 3) {
										if (!TextUtils
												.isEmpty(select_account_id)) {
											AppPrefs.putString(
													"selectAccountId",
													new StringBuilder()
															.append(select_account_id)
															.append(",")
															.append(idcard)
															.toString());
										} else {
											AppPrefs.putString(
													"selectAccountId", idcard);
										}
									}
								}
							}
							FileStore.ensureUserDir();
							messageTitle = "success";
						}
					}
				} else {
					String message = JsonUtils.getString(json, "message");
					if (TextUtils.isEmpty(message)) {
						message = JsonUtils.getString(json, "data");
						if (TextUtils.isEmpty(message))
							message = null;
					}
					messageTitle = message;
				}
			}
			if (messageTitle != null) {
				if (messageTitle.equals("success")) {
					activity.finish();
					AppPrefs.getBoolean("isAccept", false);
				} else {
					DialogUtils.showDialog(
							activity,
							activity.getResources().getString(R.string.hint),
							messageTitle);
				}
			} else {
				DialogUtils.showDialog(
						activity,
						activity.getResources().getString(R.string.hint),
						"身份证、手机号码或姓名不正确");
			}
		} else if (2 == nid) {
			// For id 2, a reply that does not parse shows no dialog and only closes the progress
			// dialog.
			String message = null;
			JSONObject json = JsonUtils.parseObject(result);
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				if ("0".equals(code)) {
					DialogUtils.showDialog(
							activity,
							activity.getResources().getString(R.string.hint),
							"验证码将发送到您的手机上，请注意查收!");
				} else {
					message = JsonUtils.getString(json, "message");
					DialogUtils.showDialog(
							activity,
							activity.getResources().getString(R.string.hint),
							message);
				}
			}
			// For id 2 the progress dialog is dismissed after parsing, for every reply; id 1
			// dismisses it before parsing.
			activity.progressDialog.dismiss();
		}
	}
}
