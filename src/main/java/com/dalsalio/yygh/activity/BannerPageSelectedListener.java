/*
 * Keeps the banner title and its dot indicators in step with the gallery selection. Positions are
 * wrapped modulo the bulletin count because the gallery starts far from zero. For example,
 * position 203 with 4 bulletins maps to item 3.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;

final class BannerPageSelectedListener implements AdapterView.OnItemSelectedListener {
	final CommonActivity activity;

	BannerPageSelectedListener(CommonActivity commonActivity) {
		this.activity = commonActivity;
	}

	public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		BulletinItem bulletinItem = (BulletinItem) this.activity.topBulletins.get(position % this.activity.topBulletins.size());
		if (bulletinItem != null)
			this.activity.healthTitleView.setText(bulletinItem.getTitle());
		if (this.activity.headImages != null) {
			String str = "选中与否  position=" + position + " imageViews.length=" + this.activity.headImages.length + " healthInfos1.size()=" + this.activity.topBulletins.size();
			for (int i = 0; i < this.activity.headImages.length; i++) {
				String str1 = "选中与否 i=" + i;
				// Each dot is first set to focused, then reset unless it matches the wrapped
				// position. This leaves one focused dot when headImages has one entry per
				// bulletin.
				this.activity.headImages[i].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position % this.activity.topBulletins.size() != i)
					this.activity.headImages[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	public final void onNothingSelected(AdapterView adapterView) {
	}
}
