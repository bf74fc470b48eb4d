/*
 * Back button handler for SearchDepAndDocActivity that finishes the activity without setting a
 * result.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class SearchDepAndDocBackClick implements View.OnClickListener {
    final SearchDepAndDocActivity activity;

    SearchDepAndDocBackClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
