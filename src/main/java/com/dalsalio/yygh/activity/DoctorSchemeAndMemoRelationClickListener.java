/*
 * Click handler that opens the related-doctor page. It passes along the doctor id and hospital
 * name that were last stored in preferences.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class DoctorSchemeAndMemoRelationClickListener implements View.OnClickListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoRelationClickListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    @Override
    public void onClick(View view) {
        // These keys are written by the response handler when a related hospital is found. If they
        // were never written, both extras are null.
        String doctorRelationId = AppPrefs.getString("doctorRelationId", null);
        String hospitalRelationName = AppPrefs.getString("hospitalRelationName", null);
        Intent intent = new Intent(memo, DoctorSchemeRelation.class);
        intent.putExtra("docId", doctorRelationId);
        intent.putExtra("hosName", hospitalRelationName);
        memo.startActivity(intent);
    }

}
