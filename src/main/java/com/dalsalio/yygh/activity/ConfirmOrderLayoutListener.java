package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * When the scroll view gets shorter (the soft keyboard opens), its end is scrolled into view.
 */
final class ConfirmOrderLayoutListener implements View.OnLayoutChangeListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderLayoutListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom < oldBottom) {
            this.activity.scrollView.post(new ConfirmOrderScrollRunnable(this));
        }
    }
}
