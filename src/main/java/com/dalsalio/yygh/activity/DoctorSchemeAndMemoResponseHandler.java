/*
 * Handles each finished request of the doctor page, told apart by an integer type code. Every
 * response is parsed as JSON once, and the matching branch updates the activity's views or stored
 * values. Some branches chain further calls on the activity: after the scheme list comes the
 * doctor-info query, and after the doctor detail comes the related-hospital query, each only when
 * docId is non-empty. The progress dialog is closed at the end whatever the type.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class DoctorSchemeAndMemoResponseHandler implements DownloadCallback {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoResponseHandler(DoctorSchemeAndMemo memo) {
        this.memo = memo;
    }

    @Override
    public void onResult(String result, int type) {
        // Parsing is shared by every branch below, which all read from this object.
        JSONObject jsonObject = JsonUtils.parseObject(result);
        if (type == 1) {
            String resultString = "医生详情=" + result;
            // The doctor detail is cached under its cache file name before it is handled; the related-doctor
            // lookup follows only when docId is set.
            FileStore.saveTmpJson(jsonObject, DoctorSchemeAndMemo.getCacheFileName(memo));
            DoctorSchemeAndMemo.showDoctorInfo(memo, jsonObject);
            if (!TextUtils.isEmpty(memo.docId))
                DoctorSchemeAndMemo.queryRelatedHospitals(memo);
        } else if (type == 2) {
            // The scheme list is parsed first, and then doctor info is requested only if docId is
            // non-empty.
            DoctorSchemeAndMemo.parseSchemeList(memo, jsonObject);
            if (!TextUtils.isEmpty(memo.docId))
                DoctorSchemeAndMemo.queryDoctorInfo(memo);
        } else if (type == 4) {
            String resultString = "号源=" + result;
            // The fee label is the stored regFee followed by the yuan suffix; if no regFee is
            // stored, only the suffix shows.
            memo.feeView.setText(AppPrefs.getString("regFee", "") + "元");
            DoctorSchemeAndMemo.parseNumberList(memo, jsonObject);
        } else if (type == 5) {
            // Types 5 and 6 are handled the same way: code "0" reloads doctor info, and any
            // non-empty message is shown in a hint dialog whether or not the code was "0".
            if (JsonUtils.getString(jsonObject, "code").equals("0")) {
                DoctorSchemeAndMemo.queryDoctorInfo(memo);
            }
            String msg = JsonUtils.getString(jsonObject, "message");
            if (!TextUtils.isEmpty(msg)) {
                DialogUtils.showDialog(memo, memo.getResources().getString(R.string.hint), msg);
            }
        } else if (type == 6) {
            // Same handling as type 5: code "0" reloads doctor info, and a non-empty message is
            // shown.
            if (JsonUtils.getString(jsonObject, "code").equals("0")) {
                DoctorSchemeAndMemo.queryDoctorInfo(memo);
            }
            String msg = JsonUtils.getString(jsonObject, "message");
            if (!TextUtils.isEmpty(msg)) {
                DialogUtils.showDialog(memo, memo.getResources().getString(R.string.hint), msg);
            }
        } else if (type == 7) {
            // Only the first docRelation entry is used. The related row is shown and both
            // preference values are stored only when that entry has a non-empty hosName; otherwise
            // earlier stored values stay.
            JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
            if (data != null) {
                JSONArray docRelation = JsonUtils.getJsonArray(data, "docRelation");
                JSONObject obj = JsonUtils.getObjectAt(docRelation, 0);
                String relationDoctorId = JsonUtils.getString(obj, "docId");
                String relationHosName = JsonUtils.getString(obj, "hosName");
                if (!TextUtils.isEmpty(relationHosName)) {
                    memo.otherLayout.setVisibility(View.VISIBLE);
                    memo.otherHospitalView.setText(relationHosName);
                    AppPrefs.putString("doctorRelationId", relationDoctorId);
                    AppPrefs.putString("hospitalRelationName", relationHosName);
                }
            }
        }
        // This sits after all branches, so the dialog closes for every type, including codes no
        // branch matches.
        memo.progressDialog.dismiss();
    }

}
