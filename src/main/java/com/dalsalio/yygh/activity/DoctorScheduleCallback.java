/*
 * Handles the reply to the doctor schedule query. The loading view is closed for every reply
 * before the request id is checked. Only a reply for the current request type clears the seen
 * doctor ids and is parsed. Code "0" is handed to the scheme handler. Any other code, or text that
 * cannot be parsed, clears the refresh time, and a non-empty message is shown in a hint dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

/**
 * Callback for doctor schedule query result.
 */
final class DoctorScheduleCallback implements DownloadCallback {

    final SelectDoctorActivity activity;

    DoctorScheduleCallback(SelectDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result, int what) {
        String logText = "医生排班所有=" + result;
        activity.loadingHelper.dismiss();
        if (what == activity.requestType) {
            // The seen ids are cleared before parsing, so they are empty even when the reply turns
            // out to be an error.
            activity.seenDocIds.clear();

            JSONObject retVal = JsonUtils.parseObject(result);
            if (retVal != null) {
                String code = JsonUtils.getString(retVal, "code");
                if ("0".equals(code)) {
                    SelectDoctorActivity.handleSchemeResponse(activity, retVal);
                } else {
                    SelectDoctorActivity.clearRefreshTime(activity);
                    String msg = JsonUtils.getString(retVal, "message");
                    if (!TextUtils.isEmpty(msg)) {
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), msg);
                    }
                }
            } else {
                SelectDoctorActivity.clearRefreshTime(activity);
            }
        }
    }
}
