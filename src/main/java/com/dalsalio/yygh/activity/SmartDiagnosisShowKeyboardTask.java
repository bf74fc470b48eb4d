/*
 * Timer task that asks the input method service to show the soft keyboard for the given text
 * field. It passes 0 as the flags, meaning no extra show options.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class SmartDiagnosisShowKeyboardTask extends TimerTask {
    final SmartDiagnosisActivity activity;
    private final EditText input;

    SmartDiagnosisShowKeyboardTask(SmartDiagnosisActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void run() {
        // Runs on the UI thread; a null service is skipped.
        InputMethodManager inputManager = (InputMethodManager)
                input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(input, 0);
        }
    }
}
