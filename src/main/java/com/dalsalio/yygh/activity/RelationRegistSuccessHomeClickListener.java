/*
 * Home button handler on the success screen that logs an analytics event, starts MainActivity, and
 * then sets result 1 and finishes this screen.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class RelationRegistSuccessHomeClickListener implements View.OnClickListener {
    final RelationRegistSuccessActivity activity;

    RelationRegistSuccessHomeClickListener(RelationRegistSuccessActivity successactivity) {
        super();
        activity = successactivity;
    }

    @Override
    public final void onClick(View view) {

        MobclickAgent.onEvent(activity, "successToHomeClickEvent");// 返回首页的

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Result 1 matches the close handler, so the caller sees the same result code whichever
        // way the screen is left.
        activity.setResult(1);
        activity.finish();
    }
}
