/*
 * Handles finished requests of the related-doctor page by type code. The doctor detail is cached
 * and shown. The scheme response stores hospital and department ids in the activity and in
 * preferences, then chains a doctor-info query when docId is set. The other types update the fee,
 * reload doctor info or show server messages. The loading dialog is closed after every type.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class DoctorSchemeRelationResponseHandler implements DownloadCallback {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationResponseHandler(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onResult(String result, int type) {
        // One parse serves every branch below.
        JSONObject jsonObject = JsonUtils.parseObject(result);
        if (type == 1) {
            String resultString = "医生详情=" + result;
            FileStore.saveTmpJson(jsonObject, DoctorSchemeRelation.getCacheFileName(relation));
            DoctorSchemeRelation.showDoctorInfo(relation, jsonObject);
        } else if (type == 2) {
            JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
            // The hospital ids are read from data before showScheme runs; the department
            // name and id are read only afterwards.
            relation.hospitalId = JsonUtils.getString(data, "hosId");
            // The hospital id is also saved under RelationHospitalId, so it is kept beyond this
            // response.
            AppPrefs.putString("RelationHospitalId", relation.hospitalId);
            relation.pltHosId = JsonUtils.getString(data, "pltHosId");
            DoctorSchemeRelation.showScheme(relation, jsonObject);
            relation.departmentName.setText(relation.deptName);
            // Both department labels show the same name.
            relation.depName.setText(relation.deptName);
            AppPrefs.putString("RelationDepartId", relation.deptId);
            AppPrefs.putString("RelationDepartName", relation.deptName);
            // Doctor info is requested only after the scheme and department values are applied,
            // and only when docId is non-empty.
            if (!TextUtils.isEmpty(relation.docId))
                DoctorSchemeRelation.queryDoctorInfo(relation);
        } else if (type == 4) {
            String resultString = "号源=" + result;
            // The fee label is the stored regFee plus the yuan suffix; if none is stored, only the
            // suffix appears.
            relation.feeText.setText(AppPrefs.getString("regFee", "") + "元");
            DoctorSchemeRelation.showNumberList(relation, jsonObject);
        } else if (type == 5) {
            // Types 5 and 6 share handling: code "0" reloads doctor info, and any non-empty
            // message is shown in a hint dialog regardless of the code.
            if (JsonUtils.getString(jsonObject, "code").equals("0")) {
                DoctorSchemeRelation.queryDoctorInfo(relation);
            }
            String msg = JsonUtils.getString(jsonObject, "message");
            if (!TextUtils.isEmpty(msg)) {
                DialogUtils.showDialog(relation, relation.getResources().getString(R.string.hint), msg);
            }
        } else if (type == 6) {
            if (JsonUtils.getString(jsonObject, "code").equals("0")) {
                DoctorSchemeRelation.queryDoctorInfo(relation);
            }
            String msg = JsonUtils.getString(jsonObject, "message");
            if (!TextUtils.isEmpty(msg)) {
                DialogUtils.showDialog(relation, relation.getResources().getString(R.string.hint), msg);
            }
        }
        // Placed after all branches, so the dialog closes for every type, including unmatched
        // codes.
        relation.loadingDialog.dismiss();
    }

}
