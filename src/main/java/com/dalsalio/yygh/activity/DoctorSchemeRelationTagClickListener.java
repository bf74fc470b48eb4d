/*
 * Click handler for a group header on the related page that reads the group index from the view's
 * tag and expands that group.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeRelationTagClickListener implements View.OnClickListener {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationTagClickListener(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer. selectedGroup is stored even when out of range, but
        // expandGroup runs only for an index below the group list size.
        Integer integer = (Integer) view.getTag();
        relation.selectedGroup = integer.intValue();
        if (relation.selectedGroup < relation.groupList.size()) {
            relation.expandGroup(relation.selectedGroup);
        }
    }

}
