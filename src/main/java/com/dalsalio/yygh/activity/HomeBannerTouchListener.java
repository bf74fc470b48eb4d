/*
 * Pauses banner auto-scroll while a finger is on the gallery: it sets the fragment's
 * requestPending flag on down or move and clears it on up or cancel.
 */
package com.dalsalio.yygh.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class HomeBannerTouchListener implements OnTouchListener {

	final HomePageFragment fragment;

	HomeBannerTouchListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// 按下、滑动
			fragment.requestPending = true;
		} else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// 取消、松开
			fragment.requestPending = false;
		}
		// Returning false leaves the event to the gallery, so swipes and clicks still work.
		return false;
	}

}
