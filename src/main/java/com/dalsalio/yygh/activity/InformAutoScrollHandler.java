/*
 * Handler that moves the fragment's gallery to its next item when it receives message 0, by
 * feeding it a right D-pad key press; other message codes do nothing.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class InformAutoScrollHandler extends Handler {
	final InformFragment fragment;

	InformAutoScrollHandler(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// D-pad right moves the gallery to the next item
				this.fragment.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
}
