/*
 * Handles the hospital list reply and the area list reply, told apart by the request id. On code
 * "0", each writes its data object to its own cache file. The hospital branch then refreshes the
 * list adapter, and the area branch parses the areas into the activity. Other codes show a
 * non-empty message in a hint dialog. The loading view is closed at the end of each matched
 * branch, whatever the outcome.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

/**
 * Callback for hospital and area data loading.
 */
final class HospitalDataCallback implements DownloadCallback {
    final SelectHospitalActivity activity;

    HospitalDataCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result, int what) {
        // The two id checks are separate ifs, not else-if, so a reply is matched against both.
        if (what == activity.requestType) {
            JSONObject retVal = JsonUtils.parseObject(result);
            if (retVal != null) {
                String code = JsonUtils.getString(retVal, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJsonObject(retVal, "data");
                    if (data != null) {
                        String logText = "收到数据了      医院文件路径333 cusDir=" + activity.hospitalCacheFile + data;
                        // The cache is written before the adapter is notified.
                        // SelectHospitalItemClickListener reads hosList from this same file, by
                        // row position, when a hospital is tapped.
                        FileStore.saveTmpJson(data, activity.hospitalCacheFile);
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    String msg = JsonUtils.getString(retVal, "message");
                    if (!TextUtils.isEmpty(msg)) {
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), msg);
                    }
                }
            }
            // A reply matching neither id leaves the loading view as it was.
            activity.loadingHelper.dismiss();
        }

        if (what == activity.areaRequestType) {
            JSONObject retVal = JsonUtils.parseObject(result);
            if (retVal != null) {
                String code = JsonUtils.getString(retVal, "code");
                if ("0".equals(code)) {
                    JSONObject data = JsonUtils.getJsonObject(retVal, "data");
                    if (data != null) {
                        // The raw area data is cached and also parsed into activity.areas, which
                        // the area dialog and AreaSelectClickListener use.
                        FileStore.saveTmpJson(data, activity.areaCacheFile);
                        activity.parseAreas(data);
                    }
                } else {
                    String msg = JsonUtils.getString(retVal, "message");
                    if (!TextUtils.isEmpty(msg)) {
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), msg);
                    }
                }
            }
            activity.loadingHelper.dismiss();
        }
    }
}
