/*
 * Click handler for the home page's smart diagnosis entry that relies only on the fragment's
 * clickGuard and activity.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;

/**
 * Guarded tap that animates, logs an event and opens smart diagnosis through startActivity(intent), without a
 * request code.
 */
final class HomeSmartDiagnosisClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeSmartDiagnosisClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// When clickGuard refuses, the tap does nothing: no animation, no event and no navigation.
		if (fragment.clickGuard.isAllowed()) {
			view.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_anim));
			MobclickAgent.onEvent(fragment.getActivity(), "zndzClickEvent");
			Intent intent = new Intent(fragment.getActivity(), SmartDiagnosisActivity.class);
			fragment.startActivity(intent);
		}

	}

}
