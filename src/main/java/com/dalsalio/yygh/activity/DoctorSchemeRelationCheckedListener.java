/*
 * Tab listener for the related-doctor page. It converts the checked radio button into a position
 * and hands it to switchTab.
 */
package com.dalsalio.yygh.activity;

import android.widget.RadioGroup;

import com.dalsalio.yygh.view.RadioGroupUtils;

final class DoctorSchemeRelationCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationCheckedListener(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The checked view id becomes its index inside the group, the form switchTab expects.
        int j = RadioGroupUtils.getCheckedIndex(radiogroup, i);
        relation.switchTab(j);
    }
}
