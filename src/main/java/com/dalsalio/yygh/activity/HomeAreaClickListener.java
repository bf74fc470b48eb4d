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
		// With areas loaded, showAreaDialog runs with getActivity(); an empty list goes to queryAreas instead.
		if (fragment.areaList.size() > 0) {
			fragment.showAreaDialog(fragment.getActivity());
		} else {
			fragment.queryAreas();
		}
	}

}
