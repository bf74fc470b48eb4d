package com.dalsalio.yygh.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for the search input. It is posted to the search input, so it runs on
 * the UI thread.
 */
final class SearchDepartShowKeyboardTask extends TimerTask {
	final SearchDepartActivity activity;

	SearchDepartShowKeyboardTask(SearchDepartActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.searchInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null.
		if (inputManager != null) {
			inputManager.showSoftInput(activity.searchInput, 0);
		}
	}
}
