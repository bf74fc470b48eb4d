/*
 * Binds a list of PartInfo records to rows that show each record's name in a single title view.
 * New rows are inflated with a ViewHolder stored as the view's tag, and recycled rows take the
 * holder back, so findViewById runs only when a row is first created. Item ids are the row
 * positions.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.PartInfo;

import java.util.ArrayList;

/**
 * Shows PartInfo names from its own list, parts. The inherited items list is not used here.
 */
public final class SmartListAdapter extends BaseListAdapter {
	private ArrayList	parts;

	/**
	 * parts must be non-null, because getCount calls size on it.
	 */
	public SmartListAdapter(Context context, ArrayList items) {
		super(context);
		this.parts = items;
	}

	@Override
	public int getCount() {
		return parts.size();
	}

	@Override
	public Object getItem(int position) {
		return parts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smart_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		PartInfo part = (PartInfo) parts.get(position);
		// Null entries or null names leave the title unchanged.
		if (part != null) {
			if (part.getName() != null) {
				holder.titleView.setText(part.getName());
			}
		}
		return convertView;
	}

}
