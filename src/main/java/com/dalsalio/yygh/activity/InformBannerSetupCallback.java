/*
 * Task, run on the fragment's callbackHandler, that builds the banner once bulletin data exists.
 * It gives bannerList to the gallery adapter, creates one indicator dot per entry with the first
 * one focused, wires the gallery's select and click listeners, and starts an auto-scroll thread. A
 * null or empty bannerList makes it return before it touches any view.
 */
package com.dalsalio.yygh.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.Task;

final class InformBannerSetupCallback
  implements Task
{
  final InformPostThread thread;

  InformBannerSetupCallback(InformPostThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public final void execute()
  {
    if ((this.thread.fragment.bannerList == null) || (this.thread.fragment.bannerList.size() == 0)) {
      return;
    }
    this.thread.fragment.healthAdGalleryAdapter.setItems(this.thread.fragment.bannerList);
    String message = "健康资讯设置点的个数=" + this.thread.fragment.bannerList.size();
    // The dot array has one slot per banner, so the selection listener can index it with position
    // modulo the list size.
    this.thread.fragment.imageViews = new ImageView[this.thread.fragment.bannerList.size()];
    // one page indicator dot per banner entry
    for (int i = 0; i < this.thread.fragment.bannerList.size(); i++)
    {
    	this.thread.fragment.imageView = new ImageView(this.thread.fragment.getActivity());
      // -2 is WRAP_CONTENT for both width and height.
      LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(-2, -2);
      mParams.setMargins(10, 5, 10, 5);
      this.thread.fragment.imageView.setLayoutParams(mParams);
      this.thread.fragment.imageViews[i] = this.thread.fragment.imageView;
      if (i == 0) {
    	  this.thread.fragment.imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
      } else {
    	  this.thread.fragment.imageViews[i].setBackgroundResource(R.drawable.page_indicator);
      }
      // Dots are appended, which is safe because showMessages empties viewGroup before scheduling
      // this task; without that, every refresh would add another row of dots.
      this.thread.fragment.viewGroup.addView(this.thread.fragment.imageViews[i]);
    }
    this.thread.fragment.gallery.setAdapter(this.thread.fragment.healthAdGalleryAdapter);
    // Position 100 * size maps to banner 0 under the modulo the listeners use, e.g. with 3 banners
    // the gallery starts at position 300.
    this.thread.fragment.gallery.setSelection(100 * this.thread.fragment.bannerList.size());
    this.thread.fragment.gallery.setOnItemSelectedListener(this.thread.fragment.bannerSelectedListener);
    this.thread.fragment.gallery.setOnItemClickListener(this.thread.fragment.bannerItemClickListener);
    // Each call starts another scroll thread; an earlier one stops at its next wake-up.
    this.thread.fragment.autoScrollThread = new InformAutoScrollThread(this);
    this.thread.fragment.autoScrollThread.start();
  }
}
