/*
 * Handles the home page's order-record button: when clickGuard allows, it logs an event and plays
 * the scale animation, then sends a user with no stored token to LoginActivity and others to
 * OrderRecordActivity.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;

final class HomeOrderRecordClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeOrderRecordClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.clickGuard.isAllowed()) {
			MobclickAgent.onEvent(fragment.getActivity(), "wdyyClickEvent");
			view.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_anim));
			if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
				// The "0000" preference gets "0002" here, which differs from the "0001" written by
				// the my-doctor button.
				AppPrefs.putString("0000", "0002");
				Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.getActivity(), OrderRecordActivity.class);
				// Request code 7 is the code the fragment receives back with this screen's result.
				fragment.startActivityForResult(intent, 7);
			}
		}
	}

}
