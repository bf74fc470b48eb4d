/*
 * Click handler holding a SmartDiagnosisActivity; any tap ends that activity, and the clicked view
 * is ignored.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class SmartDiagnosisCloseClickListener implements View.OnClickListener {

    final SmartDiagnosisActivity activity;

    SmartDiagnosisCloseClickListener(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the diagnosis screen without setting a result.
        activity.finish();
    }
}
