package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;

final class IdCheckNetworkClickListener implements View.OnClickListener {
	final IdCheckActivity activity;

	IdCheckNetworkClickListener(IdCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		IdCheckActivity activity = this.activity;
		// Clicks rejected by clickGuard are dropped silently. With no network, only a toast is
		// shown and no request is made.
		if (activity.clickGuard.isAllowed()) {
			if (!NetworkUtils.isNetworkAvailable(this.activity)) {
				activity.showToast(activity.getString(R.string.no_network));
			} else {
				IdCheckActivity.checkIdCard(this.activity);
			}
		}
	}
}
