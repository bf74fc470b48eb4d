/*
 * Click handler for a close control on the order-confirmation screen that finishes the activity,
 * leaving it without submitting the order.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class RelationDocConfirmOrderCloseClickListener implements View.OnClickListener {
    final RelationDocConfirmOrderActivity activity;

    RelationDocConfirmOrderCloseClickListener(RelationDocConfirmOrderActivity confirmorderactivity) {
        super();
        activity = confirmorderactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
