/*
 * Dismisses the dialog it was built with when clicked; the activity reference is kept but not used
 * in this listener.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Listener that dismisses the dialog.
 */
final class AgeInputCancelListener implements View.OnClickListener {

    final SmartDiagnosisActivity activity;
    private final Dialog dialog;

    AgeInputCancelListener(SmartDiagnosisActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
