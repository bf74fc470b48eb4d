package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.view.RefreshListener;

/**
 * Pull-to-refresh starts again from page 1.
 */
final class NoticePullRefreshListener
    implements RefreshListener
{

    NoticePullRefreshListener(NoticeActivity noticeactivity)
    {
        activity = noticeactivity;
    }

    @Override
    public final void onRefresh()
    {
        // Clear before reloading, because NoticeListCallback only appends.
        activity.noticeList.clear();
        NoticeActivity.access$1200(activity);
        // nextPage is reset before access$1300 runs.
        activity.nextPage = 1;
        NoticeActivity.access$1300(activity);
    }

    final NoticeActivity activity;
}
