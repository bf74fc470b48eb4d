/*
 * Click handler that dismisses the Dialog given at construction, so a close control inside that
 * dialog can shut it.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;

final class HealthDetailDismissListener implements
        android.view.View.OnClickListener {
    final HealthDetailActivity activity;
    private final Dialog dialog;

    HealthDetailDismissListener(HealthDetailActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
