/*
 * Timer task that asks the input method service to show the soft keyboard for FeedBackActivity's
 * content field.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class FeedBackKeyboardTask extends TimerTask {
    final FeedBackActivity activity;

    FeedBackKeyboardTask(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // The service is looked up through the field's own context, and the null check skips the
        // call when no input method manager is returned.
        InputMethodManager inputMethodManager = (InputMethodManager)activity.contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null)
            inputMethodManager.showSoftInput(activity.contentEdit, 0);
    }
}
