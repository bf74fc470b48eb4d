/*
 * Binds a list of HashMap entries, each keyed "title", "intro" and "img", to list_column_item_left
 * rows using the view-holder pattern. A new row is inflated once, and its three child views are
 * stored in a ColumnViewHolder set as the row's tag. A recycled row gets its holder back from that
 * tag, so every call rebinds text and image without looking the views up again.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class ColumnAdapter extends BaseAdapter {

	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	private ArrayList items = new ArrayList();

	public ColumnAdapter(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// get all item view that need binding.
		Context context = parent.getContext();
		ColumnViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.list_column_item_left, parent, false);

			holder = new ColumnViewHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.col_title);
			holder.descView = (TextView) view.findViewById(R.id.col_desc);
			holder.imageView = (ImageView) view.findViewById(R.id.col_image);

			// The holder rides on the tag; the else branch relies on this and casts the tag back.
			view.setTag(holder);
		} else {
			holder = (ColumnViewHolder) view.getTag();
		}

		HashMap map = (HashMap) items.get(position);
		String title = (String) map.get("title");
		String intro = (String) map.get("intro");
		// A null or empty title or intro becomes "", so a recycled row's old text is always
		// overwritten.
		title = TextUtils.isEmpty(title) ? "" : title;
		intro = TextUtils.isEmpty(intro) ? "" : intro;
		holder.titleView.setText(title);
		holder.descView.setText(intro);
		// The "img" value is passed unchanged as the image address, and loaded files are cached in
		// the download directory.
		String imageUrl = ((String) map.get("img")).toString();
		CachedImageLoader.displayImage(holder.imageView, imageUrl, FileStore.getDownloadDirPath());
		return view;
	}
}
