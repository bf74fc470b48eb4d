/*
 * Dialog button listener for the order-confirmation screen that ignores which button was pressed
 * and always asks the activity to fetch a fresh captcha.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class RelationDocConfirmOrderDialogOkListener implements DialogInterface.OnClickListener {
    final RelationDocConfirmOrderActivity activity;

    RelationDocConfirmOrderDialogOkListener(RelationDocConfirmOrderActivity confirmorderactivity) {
        super();
        activity = confirmorderactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        activity.fetchCaptcha();
    }
}
