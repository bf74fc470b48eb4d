package com.dalsalio.yygh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class BodyPagerAdapter extends android.support.v4.view.e {
    final SmartDiagnosisActivity activity;

    BodyPagerAdapter(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int a() {
        // The count follows the pages list directly.
        return activity.pages.size();
    }

    @Override
    public final Object a(View container, int position) {
        ((ViewPager) container).addView(activity.pages.get(position));
        // The page view is both added and returned as its key, which the identity check below
        // relies on.
        return activity.pages.get(position);
    }

    @Override
    public final boolean a(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final void b(View container, int position) {
        // Removal is skipped when position is outside the pages list.
        if (activity.pages != null && activity.pages.size() > 0 && activity.pages.size() > position) {
            ((ViewPager) container).removeView(activity.pages.get(position));
        }
    }
}
