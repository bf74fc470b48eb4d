/*
 * Shows plain strings as rows with the icon at the same index in iconResIds, reusing the
 * category-row layout. setIconResIds must supply an id for every position before rows are drawn,
 * since getView indexes the array by row position.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;

public final  class StringListAdapter extends BaseListAdapter {
	
	private int[] iconResIds;

	public StringListAdapter(Context context) {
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

		String data = (String) this.items.get(position);
		// A null or empty string leaves a recycled row's previous text and icon untouched.
		if (data != null && !data.equals("")) {
			((TextView)_view.findViewById(R.id.tv_name)).setText(data);
			((ImageView)_view.findViewById(R.id.img)).setImageResource(iconResIds[position]);
		}
		return _view;
	}
}
