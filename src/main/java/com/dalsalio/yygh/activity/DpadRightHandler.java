/*
 * Turns a message with what 0 into a right-arrow key press on the activity's galleryFlow, passing
 * a null KeyEvent; every other what value is ignored.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class DpadRightHandler extends Handler {
	final CommonActivity activity;

	DpadRightHandler(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0: {
			activity.galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			
			break;
		}
		default:
			break;
		}
	}

}
