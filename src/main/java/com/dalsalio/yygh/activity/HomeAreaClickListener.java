package com.dalsalio.yygh.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeAreaClickListener implements OnClickListener {

	final HomePageFragment fragment;

	HomeAreaClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// With areas loaded, access$100 runs with c(); an empty list goes to access$2600 instead.
		if (fragment.areaList.size() > 0) {
			HomePageFragment.access$100(fragment, fragment.c());
		} else {
			HomePageFragment.access$2600(fragment);
		}
	}

}
