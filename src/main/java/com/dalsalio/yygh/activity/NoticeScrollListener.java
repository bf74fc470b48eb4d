/*
 * Forwards scroll events to refreshListView, and calls loadData once scrolling stops on the last
 * row while hasNextPage is set.
 */
package com.dalsalio.yygh.activity;

import android.widget.AbsListView;

final class NoticeScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    NoticeScrollListener(NoticeActivity noticeactivity)
    {
        activity = noticeactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        activity.refreshListView.onScroll(abslistview, i, j, k);
        // Example: first visible 10 and visible count 5 give lastItemIndex 13.
        activity.lastItemIndex = i + j - 2;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        int j = activity.adapter.getCount() - 1;
        // State 0 is the idle state. With 14 adapter items the target index is 13, so loading
        // starts only when lastItemIndex is exactly 13.
        if (i == 0)
            if (activity.lastItemIndex == j && activity.hasNextPage)
            {
                activity.loadData();
            }
    }

    final NoticeActivity activity;
}
