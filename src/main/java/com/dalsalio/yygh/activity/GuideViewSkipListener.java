/*
 * Click handler that finishes GuideViewActivity, the same action GuideViewFinishListener takes.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class GuideViewSkipListener implements android.view.View.OnClickListener {
    final GuideViewActivity activity;

    GuideViewSkipListener(GuideViewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
