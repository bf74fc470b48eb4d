/*
 * Posts message 0 to the fragment's handler from a background thread, which triggers autoLogin
 * there.
 */
package com.dalsalio.yygh.activity;

final class HomeTickThread extends Thread {

	final HomePageFragment fragment;

	HomeTickThread(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.handler.sendEmptyMessage(0);
	}

}
