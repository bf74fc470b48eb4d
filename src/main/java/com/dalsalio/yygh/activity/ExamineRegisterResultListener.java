/*
 * Handles the reply to the examination registration request, request code 1, from
 * ExamineRegisterActivity. A code of "0" with a data object opens ResetPSWActivity, carrying the
 * returned cid and an activity extra of 35. Any other code shows the server message in a hint
 * dialog when that message is non-empty. The loading dialog is dismissed after every reply.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ExamineRegisterResultListener implements DownloadCallback {
    final ExamineRegisterActivity activity;

    ExamineRegisterResultListener(ExamineRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResult(String response, int requestCode) {
        // Replies for any other request code are ignored, except that the loading dialog is still
        // closed below.
        if(1 == requestCode) {
            JSONObject json = JsonUtils.parseObject(response);
            if(json != null) {
                String message = JsonUtils.getString(json, "message");
                if("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    if(data != null) {
                        String cid = JsonUtils.getString(data, "cid");
                        Intent intent = new Intent(activity, ResetPSWActivity.class);
                        intent.putExtra("cid", cid);
                        intent.putExtra("activity", 35);
                        activity.startActivity(intent);
                    }
                } else
                if(!TextUtils.isEmpty(message))
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
            }
        }
        activity.loadingDialog.dismiss();
    }
}
