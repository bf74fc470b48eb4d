package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;

final class HomePageHandler extends Handler {

	final HomePageFragment fragment;

	HomePageHandler(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Only message 0 is handled, running access$000 on the handler's thread; others are
		// ignored.
		switch (message.what) {
		case 0:
			HomePageFragment.access$000(fragment);
			break;
		default:
			break;
		}
	}

}
