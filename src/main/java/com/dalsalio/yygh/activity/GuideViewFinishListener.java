/*
 * Click handler that finishes GuideViewActivity, closing the guide screen.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class GuideViewFinishListener implements android.view.View.OnClickListener {
    final GuideViewActivity activity;

    GuideViewFinishListener(GuideViewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

}
