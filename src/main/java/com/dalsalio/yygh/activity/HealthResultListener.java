/*
 * Handles the reply that loads the health tabs of HealthActivity, matched against the static
 * HealthActivity.queryType. On code "0" the data object is cached under the activity's
 * cacheFileName and then passed to showTabs. On other codes, a non-empty string read from the data
 * key is shown in a hint dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class HealthResultListener implements DownloadCallback {
    final HealthActivity activity;

    HealthResultListener(HealthActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResult(String response, int requestCode) {
        if (requestCode == HealthActivity.queryType) {
            JSONObject json = JsonUtils.parseObject(response);
            (new StringBuilder("健康顾问收到数据了 onDataRecvListener ="))
                    .append(String.valueOf(json)).toString();
            if (json != null) {
                String message;
                if ("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject data = JsonUtils.getJsonObject(json, "data");
                    if (data != null) {
                        FileStore.saveTmpJson(data, activity.cacheFileName);
                        activity.showTabs(data);
                    }
                } else if (!TextUtils.isEmpty(message = JsonUtils.getString(json, "data"))) {
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
                }
            }
            // The dialog is dismissed even when the reply fails to parse, but only inside the
            // queryType branch; other request codes leave it as it is.
            activity.loadingDialog.dismiss();
        }
    }
}
