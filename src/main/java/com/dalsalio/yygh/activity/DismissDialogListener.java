/*
 * Click handler that dismisses the specific dialog passed in at construction, whatever view it is
 * attached to.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final MoreActivity activity;
    private final Dialog dialog;

    DismissDialogListener(MoreActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
