/*
 * Records an analytics event and then opens the doctor search screen for a result with request
 * code 3.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Click listener for the search button.
 */
final class SearchDoctorClickListener implements View.OnClickListener {

    final SelectDoctorActivity activity;

    SearchDoctorClickListener(SelectDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity, "SelectDoctorToSearchDoctor");
        Intent intent = new Intent(activity, SearchDoctorActivity.class);
        activity.startActivityForResult(intent, 3);
    }
}
