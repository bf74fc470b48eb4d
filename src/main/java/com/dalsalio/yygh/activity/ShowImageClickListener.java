/*
 * Opens ShowImageActivity from MoreActivity with a plain explicit intent that carries no extras
 * and expects no result.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class ShowImageClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ShowImageClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, ShowImageActivity.class));
    }
}
