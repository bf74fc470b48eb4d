/*
 * Processes replies to the login screen's requests. For request code 1, a login, a "0" code marks
 * the result OK and stores the returned data and the credentials in preferences. It then either
 * sends the user to CheckLoginActivity for an extra check or hands the data to
 * dispatchLoginResult. Request code 2 only shows any server message. smsCodeSender is dismissed
 * first on every reply, whatever the code.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class LoginResponseCallback implements DownloadCallback {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String responseJson, int requestCode) {
        this.activity.smsCodeSender.dismiss();
        String responseText = "登录=" + responseJson;
        if (requestCode == 1) {
            JSONObject objJson = JsonUtils.parseObject(responseJson);
            if (objJson != null) {
                if ("0".equals(JsonUtils.getString(objJson, "code"))) {
                    // RESULT_OK is set even when data turns out to be absent, in which case
                    // nothing further happens.
                    this.activity.setResult(Activity.RESULT_OK);
                    JSONObject objData = JsonUtils.getJsonObject(objJson, "data");
                    if (objData != null) {
                        FileStore.saveLoginInfo(objData);
                        AppPrefs.putBoolean("currentHandPassword", true);
                        AppPrefs.putBoolean("autologin", this.activity.loginPending);
                        AppPrefs.putString("idcard", this.activity.usernameInput.getText().toString().trim());
                        AppPrefs.putString("lastSuccessIdCard", this.activity.usernameInput.getText().toString().trim());
                        // The password is saved only when auto-login was checked at click time,
                        // through the loginPending flag set by the login click listener.
                        if (this.activity.loginPending) {
                            AppPrefs.putString("password", this.activity.passwordInput.getText().toString());
                        }
                        JSONObject objPatient = JsonUtils.getJsonObject(objData, "patient");
                        String patientCheck = JsonUtils.getString(objData, "patientCheck");
                        String patientId = JsonUtils.getString(objPatient, "patientId");
                        String patientMobile = JsonUtils.getString(objPatient, "patientMobile");
                        // A patientCheck of "1" calls for a further check: the patient id and
                        // mobile go to CheckLoginActivity under request code 17. Any other value
                        // completes login directly.
                        if ("1".equals(patientCheck)) {
                            Intent intent = new Intent();
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("patientMobile", patientMobile);
                            intent.setClass(this.activity, CheckLoginActivity.class);
                            this.activity.startActivityForResult(intent, 17);
                        } else {
                            LoginActivity.dispatchLoginResult(this.activity, objData);
                        }
                    }
                } else {
                    // The error text comes from the top-level message, falling back to
                    // data.message; when both are empty no dialog appears.
                    String message = JsonUtils.getString(objJson, "message");
                    if (TextUtils.isEmpty(message)) {
                        message = JsonUtils.getString(JsonUtils.getJsonObject(objJson, "data"), "message");
                    }
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
                    }
                }
            }
        } else if (requestCode == 2) {
            JSONObject objJson = JsonUtils.parseObject(responseJson);
            if (objJson != null) {
                String message = JsonUtils.getString(objJson, "message");
                if (!TextUtils.isEmpty(message)) {
                    DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
                }
            }
        }
    }
}
