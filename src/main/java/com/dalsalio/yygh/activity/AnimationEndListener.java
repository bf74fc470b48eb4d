/*
 * Chains a second animation: when the animation it listens to ends, it starts the stored animation
 * on the activity's body view. Repeat and start events are ignored.
 */
package com.dalsalio.yygh.activity;

import android.view.animation.Animation;

/**
 * Listener for switch transition animation completion.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    final SmartDiagnosisActivity activity;
    private final Animation animation;

    AnimationEndListener(SmartDiagnosisActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.bodyView.startAnimation(this.animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
