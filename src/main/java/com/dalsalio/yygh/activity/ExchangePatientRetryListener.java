/*
 * Dialog button handler that calls logout on ExchangePatientActivity, whichever button index is
 * reported.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class ExchangePatientRetryListener implements android.content.DialogInterface.OnClickListener {
    final ExchangePatientActivity activity;

    ExchangePatientRetryListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	activity.logout();
    }
}
