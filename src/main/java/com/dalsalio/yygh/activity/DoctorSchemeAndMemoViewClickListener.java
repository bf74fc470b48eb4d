package com.dalsalio.yygh.activity;

import android.view.View;

final class DoctorSchemeAndMemoViewClickListener implements View.OnClickListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoViewClickListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    /**
     * Every registered view is routed to the activity's own onClick.
     */
    @Override
    public void onClick(View view) {
            memo.onClick(view);
    }

}
