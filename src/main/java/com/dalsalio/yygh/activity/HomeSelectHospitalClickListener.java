/*
 * Opens SelectHospitalActivity from the home page with request code 1, after the scale animation
 * and an analytics event. When areas are loaded, it passes the code and name of the area shown in
 * the area label.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AreaItem;

final class HomeSelectHospitalClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeSelectHospitalClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Taps are ignored unless clickGuard allows a click.
		if (fragment.clickGuard.isAllowed()) {
			view.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.scale_anim));
			MobclickAgent.onEvent(fragment.getActivity(), "registClickEvent");
			Intent intent = new Intent(fragment.getActivity(), SelectHospitalActivity.class);

			if (fragment.areaList.size() > 0) {
				// indexOfArea maps the label text back to its areaList row to find the area code;
				// with no areas loaded, the intent carries no area extras.
				intent.putExtra("areaCode", ((AreaItem) fragment.areaList.get(fragment.indexOfArea(fragment.areaTextView.getText().toString()))).getAreaCode());
				intent.putExtra("areaName", fragment.areaTextView.getText().toString());
			}
			fragment.startActivityForResult(intent, 1);
		}
	}

}
