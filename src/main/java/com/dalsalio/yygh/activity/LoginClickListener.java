/*
 * Validates the login form and starts a login request. When the click guard allows it, the
 * keyboard is hidden, and then three checks run in order: the username is not blank, the password
 * is not blank, and the trimmed username has only letters or digits. The first failing check shows
 * a hint dialog and stops there.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.AccountValidator;
import com.dalsalio.yygh.util.DialogUtils;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.clickGuard.isAllowed()) {
            String username = this.activity.usernameInput.getText().toString();
            String password = this.activity.passwordInput.getText().toString();
            LoginActivity.hideSoftKeyboard(this.activity);
            if (username != null && !"".equals(username.trim())) {
                if (password == null || "".equals(password.trim())) {
                    DialogUtils.showDialog(this.activity, "提示", "密码不能为空");
                } else if (AccountValidator.isAlphanumeric(username.trim())) {
                    // The checkbox state is recorded before the request, so the response callback
                    // can decide whether to save the password and enable auto-login.
                    this.activity.loginPending = this.activity.autoLoginCheck.isChecked();
                    LoginActivity.requestLogin(this.activity, username, password, "正在登录中...");
                } else {
                    DialogUtils.showDialog(this.activity, "提示", "账号只能由数字或字母组成");
                }
            } else {
                DialogUtils.showDialog(this.activity, "提示", "账号不能为空");
            }
        }
    }
}
