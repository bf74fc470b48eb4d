/*
 * Search button handler: it copies keywordEdit's text into keyword, then runs search with that
 * keyword and false.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class NumberSearchClickListener
    implements android.view.View.OnClickListener
{

    NumberSearchClickListener(NumberActivityNoLogin numberactivitynologin)
    {
        activity = numberactivitynologin;
    }

    @Override
    public final void onClick(View view)
    {
        activity.keyword = activity.keywordEdit.getText().toString();
        activity.search(activity.keyword, false);
    }

    final NumberActivityNoLogin activity;
}
