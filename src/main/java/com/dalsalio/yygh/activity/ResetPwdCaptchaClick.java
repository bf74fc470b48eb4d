/*
 * Button handler that fetches patient info for ResetPasswordActivity, first requesting the captcha
 * and cid when either is still missing.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

final class ResetPwdCaptchaClick implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPwdCaptchaClick(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The flag 1 reply in ResetPwdNetCallback stores both values and calls requestPatientInfo
        // itself.
        if (TextUtils.isEmpty(this.activity.captcha) || TextUtils.isEmpty(this.activity.cid)) {
            this.activity.requestResetInfo();
            return;
        }
        this.activity.requestPatientInfo();
    }
}
