/*
 * Single network callback for ResetPasswordActivity that dispatches on flag to the five steps of
 * password recovery: fetching captcha and cid (1), looking up the patient and a resetToken (2),
 * requesting an SMS code (3), verifying it (4) and submitting the new password (5). Each step
 * writes its results into activity fields that later clicks check, so resetToken gates the SMS
 * request and resetCid gates verification. Fields are overwritten only with non-empty values, so
 * earlier ones are kept. The loading dialog is dismissed after every flag, including unknown ones.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ResetPwdNetCallback implements DownloadCallback {
    final ResetPasswordActivity activity;

    ResetPwdNetCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultData, int flag) {
        // The reply is parsed once for all flags, and a null result skips every branch.
        JSONObject resultObj = JsonUtils.parseObject(resultData);
        String log = "找回密码重置密码=" + resultData;

        if (flag == 1) {

            if (resultObj != null) {
                String resultCode = JsonUtils.getString(resultObj, "code");

                if ("0".equals(resultCode)) {//请求成功
                    JSONObject dataObj = JsonUtils.getJsonObject(resultObj, "data");

                    if (dataObj != null) {
                        String captcha = JsonUtils.getString(dataObj, "captcha");
                        String cid = JsonUtils.getString(dataObj, "cid");

                        // Each value is kept only when non-empty, so a reply carrying just one of
                        // them still combines with the other value stored earlier.
                        if (!TextUtils.isEmpty(captcha)) {
                            this.activity.captcha = captcha;
                        }

                        if (!TextUtils.isEmpty(cid)) {
                            this.activity.cid = cid;
                        }

                        // The patient lookup starts automatically only once both values are known;
                        // otherwise nothing further happens until the user clicks again.
                        if (!TextUtils.isEmpty(this.activity.captcha) && !TextUtils.isEmpty(this.activity.cid)) {

                            this.activity.requestPatientInfo();
                        }


                    }

                }

            }


        } else if (flag == 2) {


            if (resultObj != null) {
                String message = JsonUtils.getString(resultObj, "message");
                String resultCode = JsonUtils.getString(resultObj, "code");

                if ("0".equals(resultCode)) {//请求成功

                    JSONObject dataObj = JsonUtils.getJsonObject(resultObj, "data");

                    if (dataObj != null) {
                        JSONObject pattentObj = JsonUtils.getJsonObject(dataObj, "patient");

                        // resetToken is read from data, not from the patient object, and is stored
                        // even when patient is absent.
                        String resetToken = JsonUtils.getString(dataObj, "resetToken");

                        if (!TextUtils.isEmpty(resetToken)) {
                            this.activity.resetToken = resetToken;
                        }

                        if (pattentObj != null) {


                            String name = JsonUtils.getString(pattentObj, "patientName");
                            String mobile = JsonUtils.getString(pattentObj, "patientMobile");

                            if (!TextUtils.isEmpty(name)) {
                                this.activity.usernameView.setText(name);
                            }


                            if (!TextUtils.isEmpty(mobile)) {
                                this.activity.phoneView.setText(mobile);
                            }


                        }
                    }




                } else {
                    // On an error code the name and phone views are cleared so stale patient
                    // details are not shown, while resetToken keeps any earlier value.
                    this.activity.usernameView.setText("");
                    this.activity.phoneView.setText("");

                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
                    }
                }

            }

        }
        else if(flag == 3)//重置验证码
        {
            if (resultObj != null) {

                String resultCode = JsonUtils.getString(resultObj, "code");

                if ("0".equals(resultCode)) {//请求成功
                    JSONObject dataObj = JsonUtils.getJsonObject(resultObj, "data");

                    if (dataObj != null) {
                        String cid = JsonUtils.getString(dataObj, "cid");

                        if (!TextUtils.isEmpty(cid)) {
                            this.activity.resetCid = cid;
                        }

                        // The success dialog shows even when cid is empty, and in that case
                        // resetCid keeps its previous value.
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "获取验证码成功，请注意查收短信");


                    }

                }// success
                else
                {
                    // Any code other than "0" gives a fixed failure dialog and ignores the server
                    // message.
                    DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "获取验证码失败，请稍后再试");

                }

            }
        }
        else if(flag == 4)//检查重置验证码
        {
            if (resultObj != null) {


                String resultCode = JsonUtils.getString(resultObj, "code");

                if ("0".equals(resultCode)) {//请求成功



                    // A verified code hides the captcha and check sections, reveals the password
                    // fields and reset button, and then moves focus to the password input.
                    this.activity.captchaLayout.setVisibility(View.GONE);
                    this.activity.checkLayout.setVisibility(View.GONE);


                    this.activity.passwordLayout.setVisibility(View.VISIBLE);
                    this.activity.passwordLayout1.setVisibility(View.VISIBLE);
                    this.activity.resetLayout.setVisibility(View.VISIBLE);






                    activity.focusPasswordInput();


                }
                else
                {
                    DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "验证码校验失败");

                }

            }
        }
        else if(flag == 5)//提交重置密码
        {

            if (resultObj != null) {


                String resultCode = JsonUtils.getString(resultObj, "code");

                // Any other code, or a null reply, leaves the activity open with no message.
                if ("0".equals(resultCode)) {//请求成功
                    this.activity.showToast("修改密码成功");
                    this.activity.finish();
                }
            }
        }



        // Reached after every flag, including values outside 1 to 5.
        this.activity.loadingDialog.dismiss();
    }
}
