/*
 * Handles the server reply to a password reset sent from ResetPSWActivity. On a reply with code
 * "0" it confirms with a toast, opens LoginActivity, logs out and closes the activity; otherwise
 * it shows the server's message in a hint dialog.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;

import org.json.JSONObject;

final class ResetPswCallback implements DownloadCallback {
    final ResetPSWActivity activity;

    ResetPswCallback(ResetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String resultData,int flag) {
        JSONObject jb = JsonUtils.parseObject(resultData);
        String log = "找回密码重置密码=" + resultData;


        if (flag == 1) {

            // A reply that fails to parse, or any flag other than 1, changes nothing but still
            // reaches the dialog dismissal below.
            if (jb != null) {
                String message = JsonUtils.getString(jb, "message");
                String code = JsonUtils.getString(jb, "code");

                if ("0".equals(code)) {//请求成功
                    this.activity.showToast("修改密码成功");
                    AppPrefs.putString("0000", "1003");
                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    this.activity.startActivity(intent);
                    LogoutHelper.logout();
                    this.activity.finish();
                }
                else
                {
                    // A failure with an empty message is silent.
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
                    }
                }

            }


        }


        // Runs on every path, including after finish() on success, so the loading dialog is closed
        // whatever the reply.
        this.activity.loadingDialog.dismiss();
    }
}
