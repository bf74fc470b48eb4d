/*
 * Finishes the doctor search activity it was built with when the bound view is clicked, which
 * closes that screen.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class SearchDoctorCloseListener implements View.OnClickListener {
    final SearchDoctorActivity activity;
    SearchDoctorCloseListener(SearchDoctorActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
