/*
 * Handles the password check replies on the password manager screen, branching on which of the
 * activity's three option codes made the request. A reply counts as accepted only when "code" is
 * "0" and "data" is an object. What happens next depends on the option: it toggles the stored flag
 * or opens the image lock screen, opens the image lock screen, or clears the stored lock data. Any
 * rejected reply shows the same wrong-password dialog.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class PasswordVerifyResponseHandler implements DownloadCallback
{
   PasswordVerifyResponseHandler(PasswordManagerActivity paramPasswordManagerActivity)
  {
    activity = paramPasswordManagerActivity;
  }

  final PasswordManagerActivity activity;

  @Override
   public final void onResult(String paramString, int paramInt)
  {
    JSONObject localJSONObject = JsonUtils.parseObject(paramString);
    // The progress display is dismissed before any branch, so every reply closes it, including a
    // status that matches no option.
    activity.progressHelper.dismiss();
    // The option fields are compared with ==, so their values on the activity decide which branch
    // runs.
    if (paramInt == activity.optionOne) {
        if (localJSONObject != null) {
            String str2 = JsonUtils.getString(localJSONObject, "code");
            if ("0".equals(str2)) {
                JSONObject localJSONObject2 = JsonUtils.getJsonObject(localJSONObject, "data");
                if (localJSONObject2 != null) {
                    String idCard = AppPrefs.getString("idcard", null);
                    // The preference key is the stored id card followed by "flag"; if no id card
                    // is stored, concatenation makes the key "nullflag".
                    if (AppPrefs.getBoolean(idCard + "flag", false)) {
                        // When the flag is set, it is only cleared and no screen opens.
                        AppPrefs.putBoolean(idCard + "flag", false);
                    } else {
                        Intent localIntent2 = new Intent(activity, ImageLockActivity.class);
                        activity.startActivity(localIntent2);
                    }

                } else {
                    DialogUtils.showDialog(
                            activity,
                            activity.getResources().getString(R.string.hint),
                            "登录密码错误");
                }
            } else {
                DialogUtils.showDialog(
                        activity,
                        activity.getResources().getString(R.string.hint),
                        "登录密码错误");
            }
        }
        // The screen refreshes after option one whatever the outcome, even when the reply does not
        // parse.
        activity.onResume();

    } else if (paramInt == activity.optionTwo) {
        if (localJSONObject != null) {
            String str2 = JsonUtils.getString(localJSONObject, "code");
            if ("0".equals(str2)) {
                JSONObject localJSONObject3 = JsonUtils.getJsonObject(localJSONObject, "data");
                if (localJSONObject3 != null) {
                    // Option two opens the image lock screen on any accepted reply, without
                    // reading the flag.
                    Intent localIntent2 = new Intent(activity, ImageLockActivity.class);
                    activity.startActivity(localIntent2);
                } else {
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "登录密码错误");
                }

            } else {
                DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "登录密码错误");
            }
        }
    } else if (paramInt == activity.optionThree)
        if (localJSONObject != null) {
            String str2 = JsonUtils.getString(localJSONObject, "code");
            if ("0".equals(str2)) {
                JSONObject localJSONObject3 = JsonUtils.getJsonObject(localJSONObject, "data");
                if (localJSONObject3 != null) {
                    String idCard = AppPrefs.getString("idcard", null);
                    // Clears the flag and sets the value stored under the id card key to null,
                    // then refreshes the screen; a rejected reply leaves both unchanged.
                    AppPrefs.putBoolean(idCard + "flag", false);
                    AppPrefs.putString(idCard, null);
                    activity.onResume();
                } else {
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "登录密码错误");
                }
            } else {
                DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "登录密码错误");
            }
        }
  }
}
