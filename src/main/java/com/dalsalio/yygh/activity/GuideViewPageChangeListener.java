/*
 * Page-change listener for GuideViewActivity's pager; onPageSelected is empty, so selecting a page
 * triggers no action.
 */
package com.dalsalio.yygh.activity;

import android.support.v4.view.ViewPager;

final class GuideViewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final GuideViewActivity activity;

    GuideViewPageChangeListener(GuideViewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onPageSelected(int i) {
    }
}
