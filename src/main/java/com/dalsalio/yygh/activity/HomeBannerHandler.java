package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;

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
			// Key 22 is KEYCODE_DPAD_RIGHT, moving the gallery to the next banner.
			fragment.galleryFlow.onKeyDown(22, null);
			break;
		default:
			break;
		}
	}

}
