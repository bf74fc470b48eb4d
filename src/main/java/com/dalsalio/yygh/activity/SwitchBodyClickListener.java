/*
 * Flips the diagnosis body model between front and rear and then plays the switch animation. The
 * sex code picks the male or female images. The activity's isFirst flag means the front side is
 * showing, and it is toggled on each click. For example, sex "2" with isFirst true loads the
 * female rear model and sets isFirst to false.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

/**
 * Click listener for the switch body button.
 */
final class SwitchBodyClickListener implements View.OnClickListener {
    final SmartDiagnosisActivity activity;
    private final Animation animation;

    SwitchBodyClickListener(SmartDiagnosisActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        // A missing sex is set to "1" on the activity itself, so later queries also use male.
        if (TextUtils.isEmpty(activity.sex)) {
            activity.sex = "1";
        }
        if ("1".equals(activity.sex)) {
            if (activity.isFirst) {
                activity.loadBodyModel("male_rear.png", "male_rear.xml");
                activity.isFirst = false;
            } else {
                activity.loadBodyModel("male_fore.png", "male_fore.xml");
                activity.isFirst = true;
            }
        } else if ("2".equals(activity.sex)) {
            if (activity.isFirst) {
                activity.loadBodyModel("women_rear.png", "women_rear.xml");
                activity.isFirst = false;
            } else {
                activity.loadBodyModel("women_fore.png", "women_fore.xml");
                activity.isFirst = true;
            }
        }
        // The animation starts even when sex is neither "1" nor "2" and no model was loaded.
        activity.bodyView.startAnimation(animation);
    }
}
