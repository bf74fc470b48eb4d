/*
 * Handles the server reply to a barcode report lookup made from BarcodeCheckActivity. It parses
 * the reply and acts only when requestCode matches the activity's requestType. A report holding at
 * least one item has its id stored in preferences and the whole reply cached as a temporary JSON
 * file, and then CheckReportActivity is opened. Every other reply with parsed JSON shows a hint
 * dialog. The activity's progress indicator is dismissed after every reply, matched or not.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class BarcodeCheckResultListener implements DownloadCallback {
    final BarcodeCheckActivity activity;

    BarcodeCheckResultListener(BarcodeCheckActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The checks run in a set order: code "0" must hold before report and items are looked at. A
     * non-zero code gives the "no report" message, while a missing report or an empty items array
     * gives the platform-error message. A reply that does not parse passes through without any
     * dialog.
     */
    public final void onResult(String response, int requestCode) {
        JSONObject json = JsonUtils.parseObject(response);

        if(requestCode == activity.requestType) {
            if(json != null) {
                if("0".equals(JsonUtils.getString(json, "code"))) {
                    JSONObject report = JsonUtils.getJsonObject(json, "report");
                    if(report != null) {
                        JSONArray items = JsonUtils.getJsonArray(report, "items");
                        if(items != null && items.length() > 0) {
                            // The pending id is written under checkInspectId only on a successful
                            // lookup with items, just before the cache file is written and the
                            // report screen starts.
                            AppPrefs.putString("checkInspectId", activity.pendingReport);
                            // The cache name is pendingReport followed by checkReportFile, e.g. "A1"
                            // and "_r" give "A1_r"; a null id gives "null".
                            String cacheName = (new StringBuilder(String.valueOf(activity.pendingReport))).append(activity.checkReportFile).toString();
                            FileStore.saveTmpJson(json, cacheName);
                            Intent intent = new Intent();
                            intent.setClass(activity, CheckReportActivity.class);
                            activity.startActivity(intent);
                        } else {
                            String hint = activity.getResources().getString(R.string.hint);
                            DialogUtils.showDialog(activity, hint, "平台错误，查询不到相应信息");
                        }
                    } else {
                        String hint = activity.getResources().getString(R.string.hint);
                        DialogUtils.showDialog(activity, hint, "平台错误，查询不到相应信息");
                    }
                } else {
                        String hint = activity.getResources().getString(R.string.hint);
                        DialogUtils.showDialog(activity, hint, "没有查询到相应的报告");
                }
            }
        }

        // This sits outside every branch, so the progress indicator is dismissed whatever the
        // request code or outcome.
        activity.progressHelper.dismiss();
    }
}
