/*
 * Click handler for a group header that reads the header's index from its view tag and selects
 * that group.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeAndMemoTagClickListener implements View.OnClickListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoTagClickListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer. currentIndex is stored even when out of range, but
        // selectGroup runs only for an index below the scheme list size.
        Integer integer = (Integer) view.getTag();
        memo.currentIndex = integer.intValue();
        if (memo.currentIndex < memo.schemeList.size()) {
            memo.selectGroup(memo.currentIndex);
        }
    }

}
