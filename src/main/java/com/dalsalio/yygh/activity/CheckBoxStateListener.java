/*
 * Keeps the auto-login checkbox's background in step with its state, using the selected drawable
 * when checked and the plain one otherwise; it runs on every state change, including setChecked
 * calls from the toggle listener.
 */
package com.dalsalio.yygh.activity;

import android.widget.CompoundButton;

import com.dalsalio.yygh.R;

final class CheckBoxStateListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    CheckBoxStateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.autoLoginCheck.setBackgroundResource(R.drawable.ic_login_check_select);
        } else {
            this.activity.autoLoginCheck.setBackgroundResource(R.drawable.ic_login_check);
        }
    }
}
