/*
 * Layout listener for the related page's scheme list. After each layout it records the top of the
 * selected group's child as scrollOffset and posts a scroll to it.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeRelationLayoutListener implements View.OnLayoutChangeListener {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationLayoutListener(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onLayoutChange(View view, int i, int j, int k, int l, int i1, int j1, int k1,
            int l1) {
        int m = relation.schemeContainer.getChildCount();
        // If selectedGroup is past the current children, no child is read and the previous
        // scrollOffset remains.
        if (relation.selectedGroup < m) {
            View view1 = relation.schemeContainer.getChildAt(relation.selectedGroup);
            relation.scrollOffset = view1.getTop();
        }
        // The scroll is posted rather than run inline, so it runs after this layout pass and uses
        // the offset recorded above.
        relation.scrollView.post(new DoctorSchemeRelationScrollRunnable(this));
    }
}
