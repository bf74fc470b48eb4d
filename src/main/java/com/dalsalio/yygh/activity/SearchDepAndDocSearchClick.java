/*
 * Area button handler. It opens the area dialog once areaList holds entries; while the list is
 * empty it calls loadAreas, and the dialog is not shown on that click.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class SearchDepAndDocSearchClick implements View.OnClickListener {
    final SearchDepAndDocActivity activity;

    SearchDepAndDocSearchClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.areaList.size() > 0) {
            this.activity.showAreaDialog(this.activity);
        } else {
            this.activity.loadAreas();
        }
    }
}
