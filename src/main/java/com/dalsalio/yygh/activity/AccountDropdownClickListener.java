/*
 * Opens the saved-account dropdown on the login screen, switching the arrow icon to its up state
 * first; taps do nothing until the activity's initialized flag is set.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;

final class AccountDropdownClickListener implements View.OnClickListener {
    final LoginActivity activity;

    AccountDropdownClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.initialized) {
            this.activity.selectAccountIcon.setImageResource(R.drawable.group_up);
            this.activity.showAccountPopup();
        }
    }
}
