/*
 * Feeds an endlessly repeating health-news banner, wrapping each position onto the bulletin list
 * by modulo. A row is rebuilt unless the recycled view already carries the same position tag. Each
 * rebuilt image first shows defaultImageRes and then, if the bulletin has an image path, loads the
 * default website prefix plus that path through CachedImageLoader.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;

public final  class HealthAdBannerAdapter extends BaseListAdapter {
	/**
	 * Stays 0 until useDefaultImage is called.
	 */
	private int defaultImageRes;
	
	public HealthAdBannerAdapter(Context _context) {
		super(_context);
	}
	
	public void useDefaultImage() {
		this.defaultImageRes = R.drawable.health_ad_default;
	}
	
	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int _position) {
		return this.items.get(_position%items.size());
	}

	@Override
	public final long getItemId(int _position) {
		return 0;
	}
	

	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		
		boolean notReuse=true;
			if (_view!=null) {
				int tag=(Integer) _view.getTag();
				if(_position==tag){
					notReuse=false;
				}
			}
		
		
		
		if (notReuse == true) {
			BulletinItem item = (BulletinItem) getItem(_position);
			if (item != null) {
				_view = inflater.inflate(R.layout.health_adv_item_img, _parent, false);
				
				String title = item.getTitle();
				String logo = item.getImagePath();
				
				ImageView img = (ImageView)_view.findViewById(R.id.grid_image);
				img.setImageResource(this.defaultImageRes);
				if (!TextUtils.isEmpty(logo)) {
					// Example: a path of news/1.jpg becomes the default_website string followed
					// directly by news/1.jpg.
					logo = context.getResources().getString(R.string.default_website) + logo;
					
					String log="健康资讯图片路径="+logo;
					
					CachedImageLoader.displayImage(img, logo, FileStore.getTmpDir());
				}
				
			}
			// Written outside the null-item check, so the tag goes on whichever view _view holds
			// at this point.
			_view.setTag(_position);
		}
		
		
		return _view;
	}
}
