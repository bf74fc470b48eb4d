/*
 * Click handler that closes the owning BaseActivity by calling finish on it, whatever view it is
 * attached to.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class BaseFinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseFinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
