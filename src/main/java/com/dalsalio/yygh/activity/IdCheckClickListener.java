/*
 * Opens IdCheckActivity from the login screen only when the activity's clickGuard permits the
 * click; otherwise the tap does nothing.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class IdCheckClickListener implements View.OnClickListener {
    final LoginActivity activity;

    IdCheckClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.clickGuard.isAllowed()) {
            Intent intent = new Intent(this.activity, IdCheckActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
