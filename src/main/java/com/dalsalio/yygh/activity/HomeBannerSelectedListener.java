/*
 * Keeps the dot indicators in step with the banner gallery: on each selection, the dot for the
 * current banner gets the focused drawable and every other dot gets the plain one.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.dalsalio.yygh.R;

final class HomeBannerSelectedListener implements OnItemSelectedListener {

	final HomePageFragment fragment;

	HomeBannerSelectedListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		if (fragment.dotImages != null) {
			String resultText = "选中与否  position=" + position + " imageViews.length="
					+ fragment.dotImages.length + " imgData.size()=" + fragment.bannerList.size();
			for (int i = 0; i < fragment.dotImages.length; i++) {
				String formatText = "选中与否 i=" + i;
				fragment.dotImages[i].setBackgroundResource(R.drawable.page_indicator_focused);
				// Gallery positions repeat over the banners, so position modulo the banner count
				// picks the dot; with 3 banners, position 301 lights dot 1.
				if (position % fragment.bannerList.size() != i) {
					fragment.dotImages[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {
	}

}
