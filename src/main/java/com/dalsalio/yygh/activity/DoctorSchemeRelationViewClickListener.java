/*
 * Click handler shared by number views on the related-doctor page. It hands the clicked view and
 * the activity to the static onNumberClick.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeRelationViewClickListener implements View.OnClickListener {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationViewClickListener(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onClick(View view) {
            // Every registered view is routed to the activity's onNumberClick.
            DoctorSchemeRelation.onNumberClick(relation, view);
    }

}
