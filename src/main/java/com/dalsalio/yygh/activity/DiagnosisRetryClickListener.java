package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * Click listener that opens the age and sex dialog.
 */
final class DiagnosisRetryClickListener implements View.OnClickListener {
    final SmartDiagnosisActivity activity;

    DiagnosisRetryClickListener(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Retrying goes through the age and sex dialog again instead of resending a request.
        activity.showSexDialog();
    }
}
