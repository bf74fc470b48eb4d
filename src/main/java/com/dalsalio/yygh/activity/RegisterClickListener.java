/*
 * Opens UserRegisterActivity from the login screen when the click guard allows the click, then
 * stores false under the isAccept preference right after starting it.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.clickGuard.isAllowed()) {
            Intent intent = new Intent();
            intent.setClass(this.activity, UserRegisterActivity.class);
            this.activity.startActivity(intent);
            AppPrefs.putBoolean("isAccept", false);
        }
    }
}
