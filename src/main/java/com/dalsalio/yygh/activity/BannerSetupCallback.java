/*
 * Builds the banner once bulletins are loaded. It fills headAdapter, adds one dot ImageView per
 * bulletin to headContainer, wires the gallery listeners and starts BannerAutoScrollThread. It
 * runs as the Task that BannerRefreshThread sends, and reaches the activity through that thread's
 * field.
 */
package com.dalsalio.yygh.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.Task;

final class BannerSetupCallback implements Task {
	final BannerRefreshThread thread;

	BannerSetupCallback(BannerRefreshThread bannerRefreshThread) {
		this.thread = bannerRefreshThread;
	}

	public final void execute() {
		// With a null or empty topBulletins nothing is set up and no auto-scroll thread starts.
		if ((this.thread.activity.topBulletins != null) && (this.thread.activity.topBulletins.size() != 0)) {
			this.thread.activity.headAdapter.setItems(this.thread.activity.topBulletins);
			String str1 = "健康资讯设置点的个数=" + this.thread.activity.topBulletins.size();
			this.thread.activity.headImages = new ImageView[this.thread.activity.topBulletins.size()];
			for (int i = 0; i < this.thread.activity.topBulletins.size(); i++) {
				this.thread.activity.headImage = new ImageView(this.thread.activity);
				// -2 is LayoutParams.WRAP_CONTENT, used here for both width and height.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
				layoutParams.setMargins(10, 5, 10, 5);
				this.thread.activity.headImage.setLayoutParams(layoutParams);
				this.thread.activity.headImages[i] = this.thread.activity.headImage;
				if (i == 0) {
					this.thread.activity.headImages[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					this.thread.activity.headImages[i].setBackgroundResource(R.drawable.page_indicator);
				}
				this.thread.activity.headContainer.addView(this.thread.activity.headImages[i]);
			}
			this.thread.activity.galleryFlow.setAdapter(this.thread.activity.headAdapter);
			// The start position is 100 times the count, for example 400 for 4 bulletins. This
			// lands on item 0 (400 % 4) and leaves room to scroll backwards; the listeners wrap
			// positions back with modulo.
			this.thread.activity.galleryFlow.setSelection(100 * this.thread.activity.topBulletins.size());
			this.thread.activity.galleryFlow.setOnItemSelectedListener(this.thread.activity.itemSelectedListener);
			this.thread.activity.galleryFlow.setOnItemClickListener(this.thread.activity.bulletinClickListener);
			new BannerAutoScrollThread(this).start();
		}
	}
}
