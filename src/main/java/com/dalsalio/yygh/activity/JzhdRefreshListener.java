/*
 * Restarts the bulletin list on pull-to-refresh: clears the shown notices, calls markReachedEnd,
 * resets page to 1 and requests a fresh load.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.view.RefreshListener;

final class JzhdRefreshListener implements RefreshListener {
    final JzhdActivity activity;

    JzhdRefreshListener(JzhdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.notices.clear();
        this.activity.noticeAdapter.notifyDataSetChanged();
        JzhdActivity.markReachedEnd(this.activity);
        this.activity.page = 1;
        JzhdActivity.refreshNotices(this.activity);
    }
}
