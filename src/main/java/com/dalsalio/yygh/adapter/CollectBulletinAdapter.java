/*
 * Binds a list of BulletinItem objects to rows of the health_item layout. getView inflates a row
 * only when none is recycled, then fills the title and detail text, sets a placeholder picture and
 * starts a cached thumbnail load. It tags the row with its BulletinItem, and later calls read that
 * tag to decide whether a recycled row is rebound.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedThumbnailLoader;

import java.util.ArrayList;

/**
 * Lists BulletinItem entries showing the title, the detail text and a thumbnail from the image
 * path.
 */
public final class CollectBulletinAdapter extends BaseListAdapter {

	/**
	 * The caller's list is kept by reference, so changes to it show once the list view asks for
	 * rows again. Each element must be a BulletinItem, because getView casts it.
	 */
	private ArrayList bulletins;

	public CollectBulletinAdapter(Context context, ArrayList bulletins) {
		super(context);

		this.bulletins = bulletins;
	}

	@Override
	public int getCount() {
		return bulletins.size();
	}

	@Override
	public Object getItem(int arg0) {
		return bulletins.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id, so ids shift when entries are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// a recycled view without a bound bulletin is returned unchanged
		boolean needView = true;
		if (arg1 != null) {
			BulletinItem bulletin = (BulletinItem) arg1.getTag();
			if (bulletin == null) {
				needView = false;
			}
		}

		if (arg1 == null) {
			// create item view
			LayoutInflater inflater = LayoutInflater.from(arg2.getContext());
			arg1 = inflater.inflate(R.layout.health_item, arg2, false);
		}

		if (needView && bulletins != null && !bulletins.isEmpty()) {
			ImageView imageView = (ImageView) arg1.findViewById(R.id.health_img);
			TextView textView2 = (TextView) arg1.findViewById(R.id.health_name);
			TextView textView3 = (TextView) arg1.findViewById(R.id.health_detail);

			// get data
			// bulletinId
			String bulletinId = ((BulletinItem) bulletins.get(arg0)).getBulletinId();
			// bulletinTitle
			String bulletintTitle = ((BulletinItem) bulletins.get(arg0)).getBulletinTitle();
			// createTime
			String createTime = ((BulletinItem) bulletins.get(arg0)).getCreateTime();
			// detail text
			String detail = ((BulletinItem) bulletins.get(arg0)).getDetail();
			// 图片路径
			String link = ((BulletinItem) bulletins.get(arg0)).getImagePath();

			// show
			textView2.setText(bulletintTitle);
			textView3.setText(detail);
			// The placeholder is set before any load, so a reused row never keeps the previous
			// bulletin's picture, including when the new bulletin has no image path.
			imageView.setImageResource(R.drawable.health_ad_default);

			if (!TextUtils.isEmpty(link)) {
				// The thumbnail address is the default_website string resource with the stored
				// path appended directly, so the path must carry its own leading separator. Files
				// go to the temp directory, and the load is skipped for a null or empty path.
				CachedThumbnailLoader.displayThumbnail(imageView,
						context.getResources().getString(R.string.default_website) + link, FileStore.getTmpDir());
			}
			// Storing the bulletin as the tag marks the row as bound, so a later call that
			// recycles this view passes the tag check and is refilled for its new position.
			arg1.setTag(bulletins.get(arg0));
		}

		return arg1;
	}
}
