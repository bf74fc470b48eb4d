/*
 * Confirms deletion of a saved login account: the bundle's delIndex picks the entry, which is
 * removed from storage and from the dropdown list, after which the popup closes and the username
 * field is cleared and focused.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.os.Bundle;

final class DeleteAccountListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final Bundle bundle;

    DeleteAccountListener(LoginActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = this.bundle.getInt("delIndex");
        // The stored id is read before the list entry is removed, since removal shifts later
        // entries down.
        LoginActivity.removeSelectAccountId(this.activity, (String) this.activity.accountList.get(position));
        this.activity.accountList.remove(position);
        this.activity.accountAdapter.notifyDataSetChanged();
        this.activity.dismissAccountPopup();
        this.activity.usernameInput.setText("");
        this.activity.focusUsernameInput();
    }
}
