/*
 * Opens SearchDepAndDocActivity from the home page when clickGuard allows, logging an analytics
 * event and launching with request code 14; unlike the other buttons, it plays no animation.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

final class HomeSyssClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeSyssClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.clickGuard.isAllowed()) {
			MobclickAgent.onEvent(fragment.getActivity(), "syssClickEvent");
			Intent intent = new Intent(fragment.getActivity(), SearchDepAndDocActivity.class);
			fragment.startActivityForResult(intent, 14);
		}
	}

}
