/*
 * Handles the special-number button. It logs an analytics event, clears the search, nulls keyword,
 * selects query tab 1 and sets queryType to 1, then searches with no keyword.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class SpecialNumberClickListener
    implements android.view.View.OnClickListener
{

    SpecialNumberClickListener(NumberActivityNoLogin numberactivitynologin)
    {
        activity = numberactivitynologin;
    }

    @Override
    public final void onClick(View view)
    {
        MobclickAgent.onEvent(activity, "clickSpecialNumber");
        activity.clearSearch();
        activity.keyword = null;
        NumberActivityNoLogin.selectQueryTab(activity, 1);
        // queryType is set before search runs, so the search sees type 1.
        activity.queryType = 1;
        activity.search(activity.keyword, false);
    }

    final NumberActivityNoLogin activity;
}
