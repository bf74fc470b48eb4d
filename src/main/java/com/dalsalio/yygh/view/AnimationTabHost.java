package com.dalsalio.yygh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * 带切换动画的TabHost: a tab chosen to the right of the current one slides in from the right,
 * one to the left slides in from the left.
 */
public class AnimationTabHost extends TabHost {

	private static final long DURATION = 300;

	public AnimationTabHost(Context context) {
		super(context);
	}

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @return the number of tabs added so far
	 */
	public int getTabCount() {
		return getTabWidget().getTabCount();
	}

	@Override
	public void setCurrentTab(int index) {
		int current = getCurrentTab();
		boolean animate = getCurrentView() != null && current >= 0 && index != current;
		super.setCurrentTab(index);
		View view = getCurrentView();
		if (animate && view != null && getCurrentTab() == index) {
			float from = index > current ? 1.0f : -1.0f;
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setDuration(DURATION);
			view.startAnimation(animation);
		}
	}
}
