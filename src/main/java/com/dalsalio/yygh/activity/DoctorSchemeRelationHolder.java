/*
 * Holder for one grouped entry on the related-doctor page: a position, a title and a list of
 * items. Creation sets them to zero and null.
 */
package com.dalsalio.yygh.activity;

import java.util.ArrayList;

final class DoctorSchemeRelationHolder {

    final DoctorSchemeRelation relation;

    public int position;
    public String title;
    public ArrayList items;

    private DoctorSchemeRelationHolder(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;

        position = 0;
        title = null;
        items = null;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    DoctorSchemeRelationHolder(DoctorSchemeRelation act, byte byte0) {
        this(act);
    }
}
