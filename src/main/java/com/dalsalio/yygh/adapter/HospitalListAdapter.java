/*
 * Lists hospital names from the inherited items, inflating one select_hospital_item1 row per
 * position and tagging each row with its Integer position.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.SevenStringBean;

/**
 * Shows hospital names from the inherited items, taking the name from each bean's second field.
 */
public final class HospitalListAdapter extends BaseListAdapter {

	public HospitalListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed, so callers read items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// recycle view if possible
		if (convertView == null || ((Integer) convertView.getTag()).intValue() != position) {
			SevenStringBean hospital = (SevenStringBean) items.get(position);
			if (hospital != null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_hospital_item1, parent, false);
				String name = hospital.getSecond();
				TextView tvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
				tvHospital.setText(name);
			}
			
		}
		// The position tag lets a later call for the same position return this row untouched,
		// while a row tagged with another position is replaced by a fresh inflate.
		convertView.setTag(Integer.valueOf(position));
		return convertView;
	}
}
