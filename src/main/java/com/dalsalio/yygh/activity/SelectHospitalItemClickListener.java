/*
 * Opens the department screen for a tapped hospital. The hospital cache file that
 * HospitalDataCallback wrote is read again on every tap, and the hosList entry at the tapped
 * position is used. Its name and id are saved to preferences before the screen starts, with
 * request code 2.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Click listener for hospital list with cached JSON data.
 */
final class SelectHospitalItemClickListener implements AdapterView.OnItemClickListener {
    final SelectHospitalActivity activity;

    SelectHospitalItemClickListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String logText = "医院文件路径222 cusDir=" + activity.hospitalCacheFile;
        // The file is read on each tap rather than held in memory, so the row positions must match
        // the order of hosList in the last saved reply.
        JSONObject json = FileStore.readTmpJson(activity.hospitalCacheFile);
        JSONArray array = JsonUtils.getJsonArray(json, "hosList");
        // A missing or empty hosList, or no entry at that position, does nothing: no event and no
        // navigation.
        if ((array != null) && (array.length() > 0)) {
            JSONObject obj = JsonUtils.getObjectAt(array, position);
            if (obj != null) {
                MobclickAgent.onEvent(activity, "SelectHospitailToSelectDepartment");
                Intent intent = new Intent(activity, SelectDepartmentActivity.class);
                String hospitalName = JsonUtils.getString(obj, "hosName");
                String hospitalId = JsonUtils.getString(obj, "hosId");
                AppPrefs.putString("hospitalName", hospitalName);
                AppPrefs.putString("hospitalId", hospitalId);
                activity.startActivityForResult(intent, 2);
            }
        }
    }
}
