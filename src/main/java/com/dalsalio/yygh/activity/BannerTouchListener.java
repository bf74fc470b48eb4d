/*
 * Pauses banner auto-scroll while the user touches it. DOWN or MOVE sets refreshPending, which
 * BannerAutoScrollThread checks, and UP or CANCEL clears it. Returning false leaves the event to
 * the view itself.
 */
package com.dalsalio.yygh.activity;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
	final CommonActivity activity;

	BannerTouchListener(CommonActivity commonActivity) {
		this.activity = commonActivity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE))
			this.activity.refreshPending = true;
		while ((event.getAction() != MotionEvent.ACTION_CANCEL) && (event.getAction() != MotionEvent.ACTION_UP))
			return false;
		this.activity.refreshPending = false;
		return false;
	}
}
