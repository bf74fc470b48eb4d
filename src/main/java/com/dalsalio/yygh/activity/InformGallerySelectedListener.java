/*
 * Keeps the banner title and the indicator dots in step with the gallery selection. Position
 * modulo the bannerList size picks both the bulletin whose title is shown and the one dot drawn
 * focused.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;

final class InformGallerySelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final InformFragment fragment;

  InformGallerySelectedListener(InformFragment fragment)
  {
    this.fragment = fragment;
  }
  
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		BulletinItem bulletin = (BulletinItem) this.fragment.bannerList.get(position % this.fragment.bannerList.size());
		if (bulletin != null) {
			this.fragment.title.setText(bulletin.getBulletinTitle());
		}
		// Dots exist only after banner setup, so before that only the title changes.
		if (this.fragment.imageViews == null) {
			return;
		}

		String message = "选中与否  position=" + position + " imageViews.length=" + this.fragment.imageViews.length
				+ " info.size()=" + this.fragment.bannerList.size();
		// Each dot is first set focused and then set back to normal unless its index equals the
		// wrapped position, e.g. position 301 with 3 banners leaves only dot 1 focused.
		for (int i = 0; i < this.fragment.imageViews.length; i++) {
			message = "选中与否 i=" + i;

			this.fragment.imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position % this.fragment.bannerList.size() != i)
				this.fragment.imageViews[i].setBackgroundResource(R.drawable.page_indicator);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
