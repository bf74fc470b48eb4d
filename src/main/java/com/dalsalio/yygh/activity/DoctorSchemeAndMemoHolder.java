/*
 * Holder for one grouped entry on the doctor page: a position, a title and a list of items.
 * Creation sets them to zero and null.
 */
package com.dalsalio.yygh.activity;

import java.util.ArrayList;

final class DoctorSchemeAndMemoHolder {

    final DoctorSchemeAndMemo memo;

    public int position;
    public String title;
    public ArrayList items;

    private DoctorSchemeAndMemoHolder(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;

        position = 0;
        title = null;
        items = null;
    }

    /**
     * The byte argument is ignored, and this constructor only delegates to the private one.
     */
    DoctorSchemeAndMemoHolder(DoctorSchemeAndMemo act, byte byte0) {
        this(act);
    }
}
