/*
 * Click handler that finishes HealthActivity, returning to the previous screen.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class HealthCloseListener implements android.view.View.OnClickListener {
    final HealthActivity activity;

    HealthCloseListener(HealthActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
