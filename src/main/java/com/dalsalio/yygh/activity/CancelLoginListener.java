/*
 * Abandons login by setting result code 0, the value of Activity.RESULT_CANCELED, then finishing
 * so the caller receives a cancelled result.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class CancelLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    CancelLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
