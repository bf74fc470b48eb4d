/*
 * Click handler on the related-doctor page that toggles whether the doctor is collected. When no
 * login token is stored, it opens the login screen instead and neither collect action runs.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class DoctorSchemeRelationBookClickListener implements View.OnClickListener {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationBookClickListener(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onClick(View view) {
        // Result code 2 is set before branching, so the caller gets it whether login, cancel or
        // save follows.
        relation.setResult(2);
        // A null or empty stored token is treated as logged out.
        if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
            Intent intent = new Intent(relation, LoginActivity.class);
            relation.startActivity(intent);
            return;
        }
        // The collected flag chooses the action: cancel when already collected, save otherwise.
        if (relation.collected) {
            DoctorSchemeRelation.cancelCollect(relation);
            return;
        } else {
            DoctorSchemeRelation.saveCollect(relation);
            return;
        }
    }

}
