/*
 * Guards the SMS code request in ResetPasswordActivity: without a resetToken it shows a hint
 * asking the user to check the ID number first.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;

final class ResetPwdTokenRequiredClick implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPwdTokenRequiredClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        // resetToken comes from the flag 2 patient lookup in ResetPwdNetCallback.
        if (TextUtils.isEmpty(this.activity.resetToken)) {
            DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "请先通过检查证件号获取用户信息");
        } else {
            this.activity.requestSmsCaptcha();
        }


    }
}
