/*
 * Builds the home banner once banner data is available. It fills the gallery adapter, adds one dot
 * indicator per banner to viewGroup with the first dot focused, wires the selection and click
 * listeners, and starts an auto-scroll thread. It does nothing when bannerList is null or empty.
 */
package com.dalsalio.yygh.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalio.yygh.R;

final class HomeBannerSetupTask implements Runnable {

	final HomePageFragment fragment;

	HomeBannerSetupTask(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.bannerList == null || fragment.bannerList.size() == 0) {
			return;
		}
		fragment.galleryAdapter.setItems(fragment.bannerList);
		String resultText = "设置点的个数=" + fragment.bannerList.size();
		fragment.dotImages = new ImageView[fragment.bannerList.size()];
		for (int i = 0; i < fragment.bannerList.size(); i++) {
			fragment.logoImage = new ImageView(fragment.getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
			layoutParams.setMargins(10, 5, 10, 5);
			fragment.logoImage.setLayoutParams(layoutParams);
			fragment.logoImage.setPadding(5, 0, 5, 0);
			fragment.dotImages[i] = fragment.logoImage;
			if (i == 0) {
				fragment.dotImages[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				fragment.dotImages[i].setBackgroundResource(R.drawable.page_indicator);
			}
			fragment.viewGroup.addView(fragment.dotImages[i]);
		}
		fragment.galleryFlow.setAdapter(fragment.galleryAdapter);
		// A multiple of the banner count keeps the first banner selected: with 3 banners the
		// selection is position 300, which the selection listener maps to dot 0.
		fragment.galleryFlow.setSelection(100 * fragment.bannerList.size());
		fragment.galleryFlow.setOnItemSelectedListener(fragment.itemSelectedListener);
		fragment.galleryFlow.setOnItemClickListener(fragment.itemClickListener);
		// Every run starts another auto-scroll thread; an earlier one stops at its next wake-up.
		fragment.scrollThread = new HomeBannerAutoScrollThread(this);
		fragment.scrollThread.start();
	}

}
