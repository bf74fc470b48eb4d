/*
 * Top-left button handler that opens SearchTopLeftDialog as a plain activity, with no extras and
 * no result expected.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class SearchTopLeftClick implements View.OnClickListener {
    final SearchDepAndDocActivity activity;

    SearchTopLeftClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SearchTopLeftDialog.class);
        this.activity.startActivity(intent);
    }
}
