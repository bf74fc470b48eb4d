/*
 * Handles the hospital list download, request type 1. On code "0" the reply is saved through
 * FileStore, and the list is reloaded via loadHospitals and handed to the adapter. Otherwise a
 * non-empty server message is shown in a dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ReportSelectHospitalLoadCallback implements DownloadCallback {
    final ReportSelectHospitalActivity activity;

    ReportSelectHospitalLoadCallback(ReportSelectHospitalActivity otheractivity) {
        super();
        activity = otheractivity;
    }


    @Override
    public final void onResult(String jsonStr, int requestType) {// 得到医院的列表用JSON将其存档
        if (requestType == 1) {
            JSONObject resObj = JsonUtils.parseObject(jsonStr);
            if (resObj != null) {// 返回的东西不为空
                final String code = JsonUtils.getString(resObj, "code");
                if ("0".equals(code)) {
                    FileStore.saveReportHospitalList(resObj);// 这里还做了保存，保存到手机信息上了
                    // The adapter is refreshed from loadHospitals rather than directly from
                    // resObj, so the save must happen first.
                    activity.hospitalList = ReportSelectHospitalActivity.loadHospitals();

                    activity.hospitalAdapter.setItems(activity.hospitalList);// 在这个地方将值加上了

                    activity.hospitalAdapter.notifyDataSetChanged();// 通知刷新界面
                } else {
                final String message = JsonUtils.getString(resObj, "message");
                // An empty or missing message shows nothing, leaving only the dismissed loading
                // dialog.
                if (!TextUtils.isEmpty(message)) {
                    DialogUtils.showDialog(activity, activity.getString(R.string.hint), message);
                }
            }

            }

        }
        // Dismissed for every requestType and even when the reply did not parse.
        activity.loadingDialog.dismiss();// 菊花请求消散啦
    }
}
