/*
 * Cancel hook for the login request: stops the pending service request and dismisses
 * smsCodeSender, the same object the response callback dismisses when a reply arrives.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class LoginResetCallback implements CancelCallback {
    final LoginActivity activity;

    LoginResetCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.serviceRequester.cancel();
        this.activity.smsCodeSender.dismiss();
    }
}
