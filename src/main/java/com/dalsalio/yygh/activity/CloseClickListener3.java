package com.dalsalio.yygh.activity;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {

    final SmartDiagnosisActivity activity;

    CloseClickListener3(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the diagnosis screen without setting a result.
        activity.finish();
    }
}
