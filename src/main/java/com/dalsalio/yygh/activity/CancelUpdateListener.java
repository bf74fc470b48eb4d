/*
 * Handler passed as the cancel choice of the update confirmation; clicking it takes no action of
 * its own.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class CancelUpdateListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    CancelUpdateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
