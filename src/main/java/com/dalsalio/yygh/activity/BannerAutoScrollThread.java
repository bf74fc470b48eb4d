/*
 * Background loop that runs while the activity stays resumed: it sleeps refreshIntervalMillis,
 * then posts message 0 to uiHandler unless a touch has set refreshPending. It ends once resumed is
 * false.
 */
package com.dalsalio.yygh.activity;

final class BannerAutoScrollThread extends Thread {
	final BannerSetupCallback callback;

	BannerAutoScrollThread(BannerSetupCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		while (true) {
			if (!this.callback.thread.activity.resumed)
				return;
			try { 
				Thread.sleep(this.callback.thread.activity.refreshIntervalMillis);
				if (!this.callback.thread.activity.refreshPending) 
					this.callback.thread.activity.uiHandler.sendEmptyMessage(0); 
			} catch (Exception e) { 
			}
		}
	}
}
