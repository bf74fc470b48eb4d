/*
 * Main-thread handler that moves the home banner gallery on by one item each time message 0
 * arrives from the auto-scroll thread.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class HomeBannerHandler extends Handler {

	final HomePageFragment fragment;

	HomeBannerHandler(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			// D-pad right moves the gallery to the next banner.
			fragment.galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		default:
			break;
		}
	}

}
