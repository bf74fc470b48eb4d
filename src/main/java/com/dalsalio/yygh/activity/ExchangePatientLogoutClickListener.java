/*
 * Asks the user to confirm logging out; the confirm button is wired to the activity's
 * cancelClickListener, which carries out whatever follows.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class ExchangePatientLogoutClickListener implements android.view.View.OnClickListener {
    final ExchangePatientActivity activity;

    ExchangePatientLogoutClickListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        DialogUtils.showConfirm(activity, "确认", "是否注销登录", activity.cancelClickListener);
    }
}
