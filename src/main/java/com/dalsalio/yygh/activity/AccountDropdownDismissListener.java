/*
 * Puts the down-arrow icon back whenever the account popup closes, undoing the up icon that the
 * dropdown click listener set on opening.
 */
package com.dalsalio.yygh.activity;

import android.widget.PopupWindow;

import com.dalsalio.yygh.R;

final class AccountDropdownDismissListener implements PopupWindow.OnDismissListener {
    final LoginActivity activity;

    AccountDropdownDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.selectAccountIcon.setImageResource(R.drawable.iv_select_account_down);
    }
}
