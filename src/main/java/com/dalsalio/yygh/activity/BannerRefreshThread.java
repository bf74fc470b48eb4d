/*
 * Hands a BannerSetupCallback to loadHandler as message 0, so the banner setup runs on that
 * handler's thread instead of this worker thread.
 */
package com.dalsalio.yygh.activity;

import android.os.Message;

final class BannerRefreshThread extends Thread {
	final CommonActivity activity;

	BannerRefreshThread(CommonActivity commonActivity) {
		this.activity = commonActivity;
	}

	public final void run() {
		Message message = this.activity.loadHandler.obtainMessage(0, new BannerSetupCallback(this));
		this.activity.loadHandler.sendMessage(message);
	}
}
