/*
 * Stores "1002" under the "0000" preference key, then opens LoginActivity for a result with
 * request code 5.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class ExchangePatientLoginClickListener implements android.view.View.OnClickListener {
    final ExchangePatientActivity activity;

    ExchangePatientLoginClickListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The preference is written before the login screen starts.
        AppPrefs.putString("0000", "1002");
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 5);
    }
}
