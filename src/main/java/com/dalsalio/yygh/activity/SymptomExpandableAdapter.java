/*
 * Supplies the grouped symptom list for ComplicatingSymptom. Headers come from groupTitles, and
 * children come from groupItems, a list of DepartmentItem lists. With more than one group, group 0
 * shows plain department rows and the others show checkbox symptom rows; with one group every row
 * is a symptom row. Checkbox state is read from the activity's checkedStates.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DepartmentItem;
import com.dalsalio.yygh.view.GroupedListAdapter;

import java.util.List;

final class SymptomExpandableAdapter extends GroupedListAdapter {
	final ComplicatingSymptom activity;

	private SymptomExpandableAdapter(ComplicatingSymptom complicatingSymptom) {
		this.activity = complicatingSymptom;
	}

	/**
	 * Package constructor that takes a byte it ignores and delegates to the private constructor.
	 */
	SymptomExpandableAdapter(ComplicatingSymptom complicatingSymptom, byte unused) {
		this(complicatingSymptom);
	}

	/**
	 * State is keyed by child position alone, so only one group can hold checkboxes. The box is
	 * ticked before the listener is attached, so restoring state writes nothing back into
	 * checkedStates.
	 */
	private void bindChild(int childPosition, View view, TextView titleView, DepartmentItem item) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_check);
		final Integer position = childPosition;
		if (this.activity.checkedStates.get(childPosition)) {
			checkBox.setChecked(true);
			checkBox.setBackgroundResource(R.drawable.ic_login_check_select);
		}
		titleView.setText(item.getName());
		checkBox.setOnCheckedChangeListener(new SymptomCheckListener(this, position, checkBox));
	}

	public final int getGroupCount() {
		return this.activity.groupTitles.size();
	}

	public final int getChildrenCount(int groupPosition) {
		return ((List) this.activity.groupItems.get(groupPosition)).size();
	}

	/**
	 * A fresh row is inflated on every call and no convert view is reused. A null item leaves the
	 * row's layout text unchanged.
	 */
	public final View getChildView(int groupPosition, int childPosition) {

		View view = null;
		TextView titleView = null;
		DepartmentItem item = null;
		if (this.activity.groupItems.size() > 1) {
			if (groupPosition == 0) {
				view = this.activity.inflater.inflate(R.layout.parts_item, null);
			} else {
				view = this.activity.inflater.inflate(R.layout.symptom_item, null);
			}
			titleView = (TextView) view.findViewById(R.id.tv_title);
			item = (DepartmentItem) ((List) this.activity.groupItems.get(groupPosition)).get(childPosition);
			if (item != null) {
				if (groupPosition == 0) {
					titleView.setText(item.getDepartName());
				} else {
					bindChild(childPosition, view, titleView, item);
				}

			}
		} else {
			view = this.activity.inflater.inflate(R.layout.symptom_item, null);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			item = (DepartmentItem) ((List) this.activity.groupItems.get(groupPosition)).get(childPosition);
			if (item != null) {
			bindChild(childPosition, view, titleView, item);
			}
		}
		return view;

	
	}

	public final View getGroupView(int groupPosition, View convertView) {
		View view = null;
		ItemHolder itemHolder = null;

		// Group rows are reused. A new row is inflated and styled once (black title, divider
		// background, arrow hidden), and its ItemHolder is kept in the tag.
		if (convertView == null) {
			view = this.activity.inflater.inflate(R.layout.parts_item, null);
			itemHolder = new ItemHolder();
			itemHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
			itemHolder.container = (LinearLayout) view.findViewById(R.id.ll_bg);
			itemHolder.arrowView = (ImageView) view.findViewById(R.id.iv_right);
			itemHolder.titleView.setTextColor(this.activity.getResources().getColor(R.color.black));
			itemHolder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.divider_color));
			itemHolder.arrowView.setVisibility(View.GONE);
			view.setTag(itemHolder);

		} else {
			view = convertView;
			itemHolder = (ItemHolder) view.getTag();
		}

		String title = (String) this.activity.groupTitles.get(groupPosition);

		// An empty title leaves a reused row showing its previous text.
		if (!TextUtils.isEmpty(title)) {
			itemHolder.titleView.setText(title);
		}
		return view;

	}
}
