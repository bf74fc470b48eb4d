/*
 * Requests a dynamic password for the entered account when the click guard allows it. The username
 * must not be blank and, once trimmed, must consist only of letters or digits. Otherwise a hint
 * dialog explains the problem and no request is sent. Unlike login, no password is checked.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.AccountValidator;
import com.dalsalio.yygh.util.DialogUtils;

final class SendDynamicPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    SendDynamicPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.clickGuard.isAllowed()) {
            String username = this.activity.usernameInput.getText().toString();
            if (username == null || "".equals(username.trim())) {
                DialogUtils.showDialog(this.activity, "提示", "账号不能为空");
            } else if (AccountValidator.isAlphanumeric(username.trim())) {
                LoginActivity.requestDynamicPassword(this.activity, username, "正在获取动态密码...");
            } else {
                DialogUtils.showDialog(this.activity, "提示", "账号只能由数字或字母组成");
            }
        }
    }
}
