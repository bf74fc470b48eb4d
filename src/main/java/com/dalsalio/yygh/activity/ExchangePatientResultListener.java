/*
 * Handles the login reply, request code 3, for ExchangePatientActivity. A code of "0" with a data
 * object saves the login info through FileStore and then calls onLoginSuccess with that data.
 * Otherwise a non-empty server message is shown in a confirm dialog wired to the activity's
 * confirmClickListener.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ExchangePatientResultListener implements DownloadCallback {
    final ExchangePatientActivity activity;

    ExchangePatientResultListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResult(String response, int requestCode) {
        // The loading dialog is dismissed first, before parsing and for any request code, so it
        // closes even when the reply is ignored.
        activity.loadingDialog.dismiss();
        JSONObject json = JsonUtils.parseObject(response);
        if(requestCode == 3 && json != null)
            if("0".equals(JsonUtils.getString(json, "code"))) {
                JSONObject data = JsonUtils.getJsonObject(json, "data");
                if(data != null) {
                    FileStore.saveLoginInfo(data);
                    activity.onLoginSuccess(data);
                }
            } else {
                String message = JsonUtils.getString(json, "message");
                if(!TextUtils.isEmpty(message))
                    DialogUtils.showConfirm(activity, activity.getResources().getString(R.string.hint), message, activity.confirmClickListener);
            }
    }
}
