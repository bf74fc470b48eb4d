/*
 * Click handler shared by number views on the doctor page. It passes the clicked view itself,
 * together with the activity, to the static confirmNumber.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeAndMemoViewClickListener implements View.OnClickListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoViewClickListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    /**
     * Every registered view is routed to the activity's confirmNumber.
     */
    @Override
    public void onClick(View view) {
            DoctorSchemeAndMemo.confirmNumber(memo, view);
    }

}
