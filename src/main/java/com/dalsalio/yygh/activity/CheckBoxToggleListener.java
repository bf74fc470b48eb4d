/*
 * Flips the auto-login checkbox on click; the state change that follows then drives the background
 * swap in the checkbox state listener.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class CheckBoxToggleListener implements View.OnClickListener {
    final LoginActivity activity;

    CheckBoxToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.autoLoginCheck.isChecked()) {
            this.activity.autoLoginCheck.setChecked(false);
        } else {
            this.activity.autoLoginCheck.setChecked(true);
        }
    }
}
