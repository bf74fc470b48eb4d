/*
 * Handles pull-to-refresh on the notice screen. It empties noticeList and redraws the list, then
 * sets isRefreshing so NoticeListCallback finishes with onRefreshComplete, and reloads from page
 * 1.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.view.RefreshListener;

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
        activity.noticeList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.isRefreshing = true;
        // nextPage is reset before refreshNotices runs.
        activity.nextPage = 1;
        NoticeActivity.refreshNotices(activity);
    }

    final NoticeActivity activity;
}
