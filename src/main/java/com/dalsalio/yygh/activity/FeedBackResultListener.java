/*
 * Handles the reply to a feedback submission, request code 1, from FeedBackActivity. Code "0"
 * shows a success dialog, with its button going to the activity's dialogClickListener, and clears
 * the content field. Other codes show a non-empty server message in a hint dialog. The loading
 * dialog closes only for request code 1.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class FeedBackResultListener implements DownloadCallback {
    final FeedBackActivity activity;

    FeedBackResultListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResult(String response, int requestCode) {
        if(requestCode == 1) {
            (new StringBuilder("意见反馈=")).append(response).toString();
            JSONObject json = JsonUtils.parseObject(response);
            if("0".equals(JsonUtils.getString(json, "code"))) {
                DialogUtils.showDialog(activity, "提示", "提交反馈成功", activity.dialogClickListener);
                activity.contentEdit.setText("");
            } else {
                String message = JsonUtils.getString(json, "message");
                if(!TextUtils.isEmpty(message))
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
            }
            activity.loadingDialog.dismiss();
        }
    }
}
