/*
 * Supplies the diagnosis pager's pages from the activity's pages list. Each page view is itself
 * the key object, which is why the key check is a plain identity comparison.
 */
package com.dalsalio.yygh.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class BodyPagerAdapter extends PagerAdapter {
    final SmartDiagnosisActivity activity;

    BodyPagerAdapter(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count follows the live list, so changing pages without calling notifyDataSetChanged
        // leaves the pager out of step.
        return activity.pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) activity.pages.get(position));
        return activity.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        // Positions past the current list size are skipped, so a list that shrank does not throw
        // here.
        if (activity.pages != null && activity.pages.size() > 0 && activity.pages.size() > position) {
            ((ViewPager) container).removeView((View) activity.pages.get(position));
        }
    }
}
