/*
 * Feeds an endlessly scrolling banner: it reports Integer.MAX_VALUE rows and maps every position
 * onto the item list by modulo, so the same banners repeat as the user scrolls. A row is inflated
 * fresh unless the recycled view is tagged with the same position, and each new row's image is
 * loaded through CachedImageLoader into the temp directory.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BannerItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;

public final  class AdBannerAdapter extends BaseListAdapter {
	
	public AdBannerAdapter(Context _context) {
		super(_context);
	}

	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int _position) {
		// Wraps the position, e.g. position 7 with 3 items gives item 1; an empty list makes the
		// modulo throw ArithmeticException.
		return this.items.get(_position%items.size());
	}

	@Override
	public final long getItemId(int _position) {
		return 0;
	}

	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		

		
		boolean needReDraw=true;
			if (_view!=null) {
				// A recycled view must carry an Integer tag set by an earlier call, since a null
				// tag cannot be unboxed here.
				int tag=(Integer) _view.getTag();
				if(_position==tag){
					needReDraw=false;
				}
			}
		
		if (needReDraw == true) {
			BannerItem item = (BannerItem) getItem(_position);
			if (item != null) {
				_view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.adv_item_img, _parent, false);
				ImageView img = (ImageView)_view.findViewById(R.id.grid_image);
				
				String log ="广告图片="+item.getImageUrl();
				
				CachedImageLoader.displayImage(img, item.getImageUrl(),  FileStore.getTmpDir());
				
				// Records the position so a later call for the same position returns this view
				// without reloading the image.
				_view.setTag(_position);
				
			}
		}
		return _view;
	}
}
