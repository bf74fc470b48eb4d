/*
 * Handles both diagnosis network replies, told apart by the request id in what. A parts reply
 * rebuilds the activity's symptoms list, which holds PartInfo body parts, and refreshes its
 * adapter. A symptom reply writes the data to a temp file and saves the part to preferences, then
 * opens the symptom screen. A reply whose code is not "0" shows its message as a toast if it has
 * one. The loading dialog is closed after every reply.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.PartInfo;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback for diagnosis data requests (parts and symptoms).
 */
final class DiagnosisDataCallback implements DownloadCallback {

    final SmartDiagnosisActivity activity;

    DiagnosisDataCallback(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result, int what) {
        // A null parse result skips both branches and only closes the dialog.
        JSONObject retVal = JsonUtils.parseObject(result);
        if (what == activity.partsRequestId) {
            if (retVal != null) {
                String code = JsonUtils.getString(retVal, "code");
                if ("0".equals(code)) {
                    // The list is cleared before it is refilled and the adapter is notified even
                    // when partsList is missing or empty, so an empty result clears the list
                    // shown.
                    activity.symptoms.clear();
                    JSONObject data = JsonUtils.getJsonObject(retVal, "data");
                    JSONArray list = JsonUtils.getJsonArray(data, "partsList");
                    if ((list != null) && (list.length() > 0)) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = JsonUtils.getObjectAt(list, i);
                            // Null entries are skipped, so the list can be shorter than partsList.
                            if (obj != null) {
                                String id = JsonUtils.getString(obj, "partId");
                                String name = JsonUtils.getString(obj, "partName");
                                PartInfo info = new PartInfo();
                                info.setPartId(id);
                                info.setPartName(name);
                                activity.symptoms.add(info);
                            }
                        }
                    }
                    activity.symptomAdapter.notifyDataSetChanged();
                } else {
                    String msg = JsonUtils.getString(retVal, "message");
                    if (!TextUtils.isEmpty(msg)) {
                        activity.showToast(msg);
                    }
                }
            }
        } else if (what == activity.symptomRequestId) {
            if (retVal != null) {
                String code = JsonUtils.getString(retVal, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJsonObject(retVal, "data");
                    JSONArray list = JsonUtils.getJsonArray(data, "symList");
                    if ((list != null) && (list.length() > 0)) {
                        // Only the first entry's partId is used to name the file and the
                        // preference; the whole data object is saved.
                        JSONObject symObj0 = JsonUtils.getObjectAt(list, 0);
                        String partId = JsonUtils.getString(symObj0, "partId");
                        if (!TextUtils.isEmpty(partId)) {
                            // The file name is the part id with the activity's suffix appended:
                            // partId "12" with suffix S gives "12S".
                            FileStore.saveTmpJson(data, partId + activity.symptomListFile);
                            AppPrefs.putString("bodyPartId", partId);
                            // lastQuery was set by the caller that sent this request (the part
                            // list tap or the handler message), so it names the part that was
                            // asked about.
                            AppPrefs.putString("bodyPartName", activity.lastQuery);
                            Intent intent = new Intent(activity, BodySymptomActivity.class);
                            // The screen is started for a result with request code 24. An empty
                            // partId skips the save and the screen.
                            activity.startActivityForResult(intent, 24);
                        }
                    }
                } else {
                    String msg = JsonUtils.getString(retVal, "message");
                    if (!TextUtils.isEmpty(msg)) {
                        activity.showToast(msg);
                    }
                }
            }
        }
        // This line is reached for every reply, including unknown ids and unparsable text.
        activity.loadingDialog.dismiss();
    }
}
