/*
 * Handles replies for the health article detail screen. For the activity's requestMode, a code of
 * "0" takes data.bulletinList, caches it under the activity's cacheFile through FileStore and
 * binds it to the screen. A non-zero code shows the server message instead. For request code 2
 * only a non-empty message is shown. The progress dialog is dismissed after every reply.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class HealthDetailResultListener implements DownloadCallback {
    final HealthDetailActivity activity;

    HealthDetailResultListener(HealthDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResult(String response, int requestCode) {
        JSONObject json = JsonUtils.parseObject(response);
        // The requestMode branch is tested first, so if requestMode is itself 2, that branch
        // handles the reply and the code-2 branch never runs.
        if(requestCode == activity.requestMode) {
            (new StringBuilder("健康详情 onDataRecvListener =")).append(String.valueOf(json)).toString();
            if(json != null)
                if("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    if(data != null) {
                        JSONObject bulletinList = JsonUtils.getJsonObject(data, "bulletinList");
                        (new StringBuilder("22  路径cusDir=")).append(activity.cacheFile).append(" result=").append(bulletinList).toString();
                        // The list is cached before it is bound, so the saved file holds the same
                        // object that is shown on screen.
                        FileStore.saveTmpJson(bulletinList, activity.cacheFile);
                        activity.bindDetail(bulletinList);
                    }
                } else {
                    String message = JsonUtils.getString(json, "message");
                    if(!TextUtils.isEmpty(message))
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
                }
        } else
        if(requestCode == 2) {
            String message = JsonUtils.getString(json, "message");
            if(!TextUtils.isEmpty(message))
                DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
        }
        activity.progressDialog.dismiss();
    }
}
