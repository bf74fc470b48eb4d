package com.dalsalio.yygh.activity;

final class HomeBannerAutoScrollThread extends Thread {

	final HomeBannerSetupTask task;

	HomeBannerAutoScrollThread(HomeBannerSetupTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Each delayMillis while resumed and newest, the banner advances unless a touch is in
		// progress; interruptions are swallowed.
		while (task.fragment.resumed && task.fragment.scrollThread == this) {
			try {
				Thread.sleep(task.fragment.delayMillis);
				if (!task.fragment.requestPending && task.fragment.scrollThread == this) {
					task.fragment.refreshHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				;
			}
		}
	}

}
