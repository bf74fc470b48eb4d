/*
 * Opens SpecialColumnActivity from the home page when clickGuard allows the tap, first playing the
 * scale animation and logging an analytics event.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;

final class HomeSpecialColumnClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeSpecialColumnClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.clickGuard.isAllowed()) {
			view.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_anim));
			MobclickAgent.onEvent(fragment.getActivity(), "SpecialColumnActivityClickEvent");
			Intent intent = new Intent(fragment.getActivity(), SpecialColumnActivity.class);
			// Request code 31 is the code the fragment receives back with this screen's result.
			fragment.startActivityForResult(intent, 31);
		}

	}

}
