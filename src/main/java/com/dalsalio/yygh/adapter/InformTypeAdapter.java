/*
 * Shows bulletin categories as rows pairing each BulletinItem's name with the icon at the same
 * index in iconResIds. setIconResIds has to supply at least as many ids as there are items before
 * rows are drawn, because getView indexes the array by row position.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;

public final  class InformTypeAdapter extends BaseListAdapter {
	
	private int[] iconResIds;

	public InformTypeAdapter(Context context) {
		super(context);
	}

	public void setIconResIds(int []array) {
		this.iconResIds = array;
	}

	@Override
	public final int getCount() {
		return items != null ? this.items.size(): 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View _view, ViewGroup parent) {
		if (_view == null) {
			_view = inflater.inflate(R.layout.inform_type_item, parent, false);
		}

		// A recycled view is kept as is, so a null item leaves the previous name and icon on
		// screen.
		BulletinItem data = (BulletinItem) this.items.get(position);
		if (data != null) {
			((TextView) _view.findViewById(R.id.tv_name)).setText(data.getName());
			((ImageView) _view.findViewById(R.id.img)).setImageResource(iconResIds[position]);
		}
		return _view;
	}
}
