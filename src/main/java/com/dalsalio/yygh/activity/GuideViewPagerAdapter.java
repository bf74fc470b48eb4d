/*
 * Pager adapter that serves the views in GuideViewActivity's pageViews list and uses each stored
 * view as its own page key.
 */
package com.dalsalio.yygh.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuideViewPagerAdapter extends PagerAdapter {
    final GuideViewActivity activity;

    GuideViewPagerAdapter(GuideViewActivity activity) {
        super();
        this.activity = activity;
    }

    public final int getCount() {
        return activity.pageViews.size();
    }

    /**
     * Adds the view at this position to the pager and returns that same view, which
     * isViewFromObject then matches by identity.
     */
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    /**
     * Removes the page by looking it up by position in pageViews; that is the same view that
     * instantiateItem returned as the object.
     */
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager)view).removeView((View)activity.pageViews.get(position));
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
