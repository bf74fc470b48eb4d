/*
 * TimerTask that, when its timer fires, asks the input method service to show the soft keyboard
 * for LoginActivity's usernameInput.
 */
package com.dalsalio.yygh.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class LoginShowKeyboardTask extends TimerTask {
    final LoginActivity activity;

    LoginShowKeyboardTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) this.activity.usernameInput.getContext().getSystemService(LoginActivity.INPUT_METHOD_SERVICE);
        // A missing service skips the request.
        if (manager != null) {
            manager.showSoftInput(this.activity.usernameInput, 0);
        }
    }
}
