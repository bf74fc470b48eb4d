/*
 * Close handler for the registration-success screen that sets result code 1 before finishing, so
 * the screen that started it for a result receives 1.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class RelationRegistSuccessCloseClickListener implements android.view.View.OnClickListener {
    final RelationRegistSuccessActivity activity;

    RelationRegistSuccessCloseClickListener(RelationRegistSuccessActivity successactivity) {
        super();
        activity = successactivity;
    }


    @Override
    public final void onClick(View view) {
        activity.setResult(1);
        activity.finish();
    }
}
