/*
 * Handles taps on home banner images: when clickGuard allows, it logs analytics events, then opens
 * the banner's link in PayWebActivity or passes it to the fragment's menu handler.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.BannerItem;

final class HomeAdvClickListener implements OnItemClickListener {
	HomeAdvClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long id) {
		if (fragment.clickGuard.isAllowed()) {
			MobclickAgent.onEvent(fragment.getActivity(), "clickScrollImage");
			// position % 4 + 1 maps the gallery's repeating positions onto event suffixes 1 to 4;
			// for example, position 9 logs clickScrollImage_2.
			MobclickAgent.onEvent(fragment.getActivity(), "clickScrollImage_" + ((position % 4) + 1));
			// The adapter resolves position to a BannerItem; a null item ends the tap after the
			// analytics events.
			BannerItem item =  (BannerItem)fragment.galleryAdapter.getItem(position);
			if(item !=null){
				String url = item.getUrl();
				String title = item.getTitle();
				// Only URLs beginning with "http" (https too) open in PayWebActivity; anything
				// else, even empty, goes to handleMenuClick.
				if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
					MobclickAgent.onEvent(fragment.getActivity(), "clickAdv_" + title);
					Intent intent = new Intent();
					intent.putExtra("title", title);
					intent.putExtra("contents", url);
					intent.setClass(fragment.getActivity(), PayWebActivity.class);
					fragment.startActivity(intent);
				} else {
					fragment.handleMenuClick(url);
				}				
			}
		}
	}

	final HomePageFragment fragment;
}
