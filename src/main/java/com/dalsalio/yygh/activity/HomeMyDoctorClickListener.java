/*
 * Handles the home page's my-doctor button: when clickGuard allows, it logs an event and plays the
 * scale animation, then opens MyDoctorActivity if a token is stored, or LoginActivity otherwise.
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

final class HomeMyDoctorClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeMyDoctorClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.clickGuard.isAllowed()) {
			MobclickAgent.onEvent(fragment.getActivity(), "wdysClickEvent");
			view.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_anim));
			if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
				// Before the login screen opens, "0001" is stored under the "0000" preference key,
				// while the order-record button stores "0002" under the same key.
				AppPrefs.putString("0000", "0001");
				Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.getActivity(), MyDoctorActivity.class);
				fragment.startActivity(intent);
			}
		}
	}

}
