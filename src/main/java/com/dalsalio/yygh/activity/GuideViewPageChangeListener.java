package com.dalsalio.yygh.activity;

/**
 * Page-change hook for the guide; it keeps no state.
 */
final class GuideViewPageChangeListener implements android.support.v4.view.q {

    final GuideViewActivity activity;

    GuideViewPageChangeListener(GuideViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Intentionally empty.
     */
    public final void a(int i) {
    }
}
