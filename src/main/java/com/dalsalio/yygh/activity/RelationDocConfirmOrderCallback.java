/*
 * Handles the two network replies of the order-confirmation screen, told apart by reqType: 1 is
 * the order submission, 2 is the captcha image fetch. Both parse the JSON, treat code "0" as
 * success and otherwise show the server message in a dialog. Both branches dismiss the activity's
 * progress helper once the reply is handled. A successful submission raises a locally stored
 * counter and opens RelationRegistSuccessActivity with the new order id.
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

final class RelationDocConfirmOrderCallback
        implements DownloadCallback {
    final RelationDocConfirmOrderActivity activity;

    RelationDocConfirmOrderCallback(RelationDocConfirmOrderActivity confirmorderactivity) {
        super();
        activity = confirmorderactivity;
    }

    @Override
    public final void onResult(String jsonStr, int reqType) {
        // This is logged on every reply, captcha fetches included, because it runs before reqType
        // is checked.
        MobclickAgent.onEvent(activity, "submitClickEvent");
        if (reqType == 1) {
            JSONObject jobj = JsonUtils.parseObject(jsonStr);
            if (jobj != null) {
                String code = JsonUtils.getString(jobj, "code");
                if ("0".equals(code)) {
                    JSONObject dataObj = JsonUtils.getJsonObject(jobj, "data");
                    if (dataObj != null) {
                        String orderdate = JsonUtils.getString(dataObj, "orderDate");
                        String orderId = JsonUtils.getString(dataObj, "orderId");
                        String ordertakecode = JsonUtils.getString(dataObj, "takeCode");
                        String str1 = "预约成功=orderDate=" + orderdate + " orderId=" + orderId + " takeCode=" + ordertakecode;

                        MobclickAgent.onEvent(activity, "successConfrimOrder");// 提交订单成功

                        // Reads the stored count with default 0 and writes it back plus one, so
                        // the first success stores 1 and a prior value of 4 becomes 5.
                        AppPrefs.putInt("patientrecordsum", AppPrefs.getInt("patientrecordsum", 0) + 1);// 成功提交后就保存到本地，进行相应加一

                        Intent intent = new Intent(activity, RelationRegistSuccessActivity.class);// 跳往预约成功界面开始
                        intent.putExtra("orderId", orderId);// 挂号成功以后，由产生的接口获得orderId
                        // Request code 22 lets the activity recognise this result when the success
                        // screen returns.
                        activity.startActivityForResult(intent, 22);
                    }
                } else {
                    // 如果请求失败，我们弹出alertdialog
                    String errorMessage = JsonUtils.getString(jobj, "message");
                    String str1 = "验证码的问题" + "  message=" + errorMessage;

                    String s = errorMessage;
                    // A server message containing the Chinese word for verification code is
                    // replaced with a fixed prompt to re-enter it; an empty or null message is
                    // passed on unchanged.
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("验证码")) {
                        s = "验证码输入错误，请重新输入";
                    }
                    // Unlike the captcha branch, this dialog carries the activity's
                    // dialogClickListener.
                    DialogUtils.showDialog(
                            activity, activity.getResources()
                                    .getString(R.string.hint), s, activity.dialogClickListener);

                }
            }

            // Runs whether or not the JSON parsed, so a malformed reply still hides the progress
            // helper.
            activity.progressHelper.dismiss();
        } else if (2 == reqType) { // 请求验证码
            JSONObject jobj = JsonUtils.parseObject(jsonStr);
            if (jobj != null) {
                String code = JsonUtils.getString(jobj, "code");
                if ("0".equals(code)) {
                    JSONObject dataObj = JsonUtils.getJsonObject(jobj, "data");

                    if (dataObj != null) {
                        // The captcha image arrives Base64-encoded under orderCode in the data
                        // object.
                        String authCode = JsonUtils.getString(dataObj, "orderCode");
                        if (!TextUtils.isEmpty(authCode)) {
                            // 返回的验证码数据
                            byte[] bytemaps = null;
                            bytemaps = Base64Util.decode(authCode);

                            String str1 = "从服务器得到验证码 orderCode=" + authCode;

                            if (bytemaps != null) {
                                Bitmap dd = null;
                                try {
                                    // BitmapFactory returns null for bytes it cannot decode, and
                                    // an exception here leaves dd null, so in either case the
                                    // image view receives null.
                                    dd = BitmapFactory.decodeByteArray(bytemaps, 0, bytemaps.length);
                                } catch (Exception ex) {
                                }
                                activity.captchaImage.setImageBitmap(dd); // 展示验证码
                            }
                        }
                    }
                } else {
                    // 如果请求失败，我们弹出alertdialog
                    String errorMessage = JsonUtils.getString(jobj, "message");
                    DialogUtils.showDialog(
                            activity, activity.getResources()
                                    .getString(R.string.hint), errorMessage);

                }
            }
            activity.progressHelper.dismiss();
        }
    }
}
