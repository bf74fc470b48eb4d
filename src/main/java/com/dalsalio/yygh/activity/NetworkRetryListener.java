/*
 * Pull-to-refresh handler for the doctor list. With no network, it shows a toast and ends the
 * refresh at once with an empty label. Otherwise it starts a new doctor list query.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.view.RefreshListener;

/**
 * Network retry listener.
 */
final class NetworkRetryListener implements RefreshListener {

    final SelectDoctorActivity activity;

    NetworkRetryListener(SelectDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
            activity.listView.onRefreshComplete("");
        } else {
            activity.queryDoctorList();
        }
    }
}
