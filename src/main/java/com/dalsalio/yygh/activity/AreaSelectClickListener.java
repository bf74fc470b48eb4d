/*
 * Opens the area dialog once areas are loaded. Otherwise the click only starts loading them, and
 * no dialog appears on that click.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * Area selector click listener.
 */
final class AreaSelectClickListener implements View.OnClickListener {
    final SelectHospitalActivity activity;

    AreaSelectClickListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.areas.size() > 0) {
            SelectHospitalActivity.showAreaDialog(activity, activity);
        } else {
            activity.loadAreas();
        }
    }
}
