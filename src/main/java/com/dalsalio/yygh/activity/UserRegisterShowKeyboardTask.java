package com.dalsalio.yygh.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted to the username field, so it runs on the UI thread.
 */
final class UserRegisterShowKeyboardTask extends TimerTask {
	UserRegisterShowKeyboardTask(final UserRegisterActivity activity) {
		this.activity = activity;
	}

	final UserRegisterActivity activity;

	@Override
	public final void run() {
		// A null manager is skipped.
		InputMethodManager manager = (InputMethodManager) activity.usernameEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null)
			manager.showSoftInput(activity.usernameEdit, 0);
	}
}
