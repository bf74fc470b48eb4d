/*
 * Dialog button handler for ExchangePatientActivity. It opens LoginActivity with a plain start, so
 * no result comes back, and it ignores which button was pressed.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExchangePatientLoginDialogListener implements android.content.DialogInterface.OnClickListener {
    final ExchangePatientActivity activity;

    ExchangePatientLoginDialogListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
