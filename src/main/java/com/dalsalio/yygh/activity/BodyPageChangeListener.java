/*
 * Keeps the diagnosis pager's two pages and their tab headers in step. Page 0 shows the body
 * picture with its tab highlighted. Page 1 shows the parts list and asks for body parts again each
 * time it is selected. Any other position is ignored.
 */
package com.dalsalio.yygh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NumberUtils;

final class BodyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final SmartDiagnosisActivity activity;

    BodyPageChangeListener(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            activity.imageOne.setVisibility(View.VISIBLE);
            activity.imageTwo.setVisibility(View.INVISIBLE);
            activity.bodyPicTab.setTextColor(activity.getResources().getColor(R.color.green_bg));
            activity.bodyListTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
        } else if (position == 1) {
            // A parsed sex value of 0 is sent as 1, so the male parts set is asked for before a
            // sex has been chosen.
            int sexType = NumberUtils.parseInt(activity.sex);
            if (sexType == 0) {
                sexType = 1; // default to male
            }
            SmartDiagnosisActivity.queryParts(activity, sexType);

            activity.imageOne.setVisibility(View.INVISIBLE);
            activity.imageTwo.setVisibility(View.VISIBLE);
            activity.bodyPicTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
            activity.bodyListTab.setTextColor(activity.getResources().getColor(R.color.green_bg));
        }
    }
}
