/*
 * Tab listener for the doctor page. It turns the checked radio button into a position and passes
 * that to the activity's switchTab.
 */
package com.dalsalio.yygh.activity;

import android.widget.RadioGroup;

import com.dalsalio.yygh.view.RadioGroupUtils;

final class DoctorSchemeAndMemoCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoCheckedListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The checked view id becomes its index within the group, which is the form switchTab
        // takes.
        int j = RadioGroupUtils.getCheckedIndex(radiogroup, i);
        memo.switchTab(j);
    }

}
