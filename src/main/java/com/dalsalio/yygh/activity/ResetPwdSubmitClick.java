package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

final class ResetPwdSubmitClick implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPwdSubmitClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        String password = this.activity.passwordInput.getText().toString();
        String confirmPassword = this.activity.passwordConfirmInput.getText().toString();
        // Submits only when checkPassword passes and a resetToken exists. A missing token
        // leads to no request and no message.
        if (this.activity.checkPassword(password, confirmPassword) && !TextUtils.isEmpty(this.activity.resetToken)) {
            this.activity.submitNewPassword();
        }
    }
}
