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
		// Only message 0 is handled, running autoLogin() on the handler's thread; others are
		// ignored.
		switch (message.what) {
		case 0:
			fragment.autoLogin();
			break;
		default:
			break;
		}
	}

}
