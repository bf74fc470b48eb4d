/*
 * Shows BulletinItem entries from the inherited items in the health_item layout, with title,
 * detail text and a thumbnail loaded through CachedThumbnailLoader. The placeholder shown before
 * the thumbnail depends on whether useDefaultImage was called before binding.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedThumbnailLoader;

public final class HealthListAdapter extends BaseListAdapter {
	/**
	 * Stays 0 until useDefaultImage is called, and 0 leaves the image empty.
	 */
	private int defaultImageRes;
	private String imagePath;
	
	public HealthListAdapter(Context _context) {
		super(_context);
	}
	
	public void useDefaultImage() {
		this.defaultImageRes = R.drawable.health_default;
	}
	
	public void setImagePath(String path) {
		this.imagePath = path;
	}
	
	@Override
	public final int getCount() {
		// A null item list counts as zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int _position) {
		return this.items.get(_position);
	}

	@Override
	public final long getItemId(int _position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		boolean rebuild=(_view == null); 
		
		// Only a missing view is inflated; a recycled one is rebound in place.
		if (rebuild == true) {
			_view = inflater.inflate(R.layout.health_item, _parent, false);
		}
		
		BulletinItem vo = (BulletinItem) this.items.get(_position);
		// A null entry leaves the view unbound, so a recycled row keeps whatever it last showed.
		if (vo != null) {
			String title = vo.getTitle();
			String info = vo.getDetail();
			String logo = vo.getImagePath();
			
			((TextView) _view.findViewById(R.id.health_name)).setText(title);
			((TextView) _view.findViewById(R.id.health_detail)).setText(info);
			((ImageView) _view.findViewById(R.id.health_img)).setImageResource(this.defaultImageRes);
			
			// The default image is set first so a recycled row does not show an old thumbnail. A
			// relative logo path gets the default_website prefix.
			if (!TextUtils.isEmpty(logo)) {
				// With a default_website of "X/", a logo of "a.jpg" becomes "X/a.jpg".
				logo = context.getResources().getString(R.string.default_website) + logo;
				// Thumbnails are cached in the tmp dir.
				CachedThumbnailLoader.displayThumbnail(((ImageView) _view.findViewById(R.id.health_img)), logo, FileStore.getTmpDir());
			}
		}
		return _view;
	}
}
