/*
 * Checks preconditions before the SMS code is verified in ResetPasswordActivity. A hint dialog
 * asks the user to fetch a code first, or to type it in, and verifySmsCaptcha is called only when
 * both a code and resetCid are present.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;

final class ResetPwdCodeCheckClick implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPwdCodeCheckClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        // resetCid is filled by the flag 3 branch of ResetPwdNetCallback after an SMS code request
        // succeeds.
        if (TextUtils.isEmpty(this.activity.resetCid)) {
            DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "请先获取验证码");
        } else {
            if (TextUtils.isEmpty(this.activity.captchaInput.getText().toString())) {
                DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "请输入验证码");
            } else {
                this.activity.verifySmsCaptcha();
            }

        }

    }
}
