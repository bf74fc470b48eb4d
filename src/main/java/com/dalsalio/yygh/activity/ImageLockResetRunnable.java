/*
 * Returns ImageLockActivity to its initial state: the default hint is shown, the first pattern is
 * forgotten, the preview is cleared and the pattern view is reset.
 */
package com.dalsalio.yygh.activity;

final class ImageLockResetRunnable implements Runnable {
	final ImageLockActivity activity;

	ImageLockResetRunnable(ImageLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.hintText.setText("请绘制解锁图案");
		this.activity.lockKey = null;
	    this.activity.pointPreviewView.setPassword(null);
		this.activity.patternView.reset();
	}
}
