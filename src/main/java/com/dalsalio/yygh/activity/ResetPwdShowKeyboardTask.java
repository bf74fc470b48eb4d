/*
 * TimerTask that brings up the soft keyboard for ResetPasswordActivity's passwordInput, taking the
 * InputMethodManager from the input's own context.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ResetPwdShowKeyboardTask extends TimerTask {
    final ResetPasswordActivity activity;

    ResetPwdShowKeyboardTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {



        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case the keyboard is simply not shown.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.activity.passwordInput, 100);
        }
    }
}
