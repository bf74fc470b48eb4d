/*
 * Moves the diagnosis pager to page 1, the parts list. BodyPageChangeListener reacts to that page
 * change by asking for parts.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * Switches the pager to the second page.
 */
final class NextBodyClickListener implements View.OnClickListener {
    final SmartDiagnosisActivity activity;

    NextBodyClickListener(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
