/*
 * Moves the diagnosis pager back to page 0, the body picture. BodyPageChangeListener switches the
 * views and tab colours.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * Switches the pager to the first page.
 */
final class PreviousBodyClickListener implements View.OnClickListener {
    final SmartDiagnosisActivity activity;

    PreviousBodyClickListener(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
