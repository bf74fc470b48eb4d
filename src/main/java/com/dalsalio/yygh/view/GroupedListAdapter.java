package com.dalsalio.yygh.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a {@link PinnedHeaderListView}: groups of children, flattened into one list where
 * each group's header row comes before its children.
 */
public abstract class GroupedListAdapter extends BaseAdapter {

	private static final int TYPE_CHILD = 0;
	private static final int TYPE_GROUP = 1;

	public abstract int getGroupCount();

	public abstract int getChildrenCount(int groupPosition);

	public abstract View getChildView(int groupPosition, int childPosition);

	public abstract View getGroupView(int groupPosition, View convertView);

	@Override
	public int getCount() {
		int count = 0;
		for (int group = 0; group < getGroupCount(); group++) {
			count += 1 + getChildrenCount(group);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isGroupHeader(position) ? TYPE_GROUP : TYPE_CHILD;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int group = getGroupForPosition(position);
		int child = getChildForPosition(position);
		if (child < 0) {
			return getGroupView(group, convertView);
		}
		return getChildView(group, child);
	}

	/**
	 * @return the group the row at position belongs to (its header or one of its children)
	 */
	public int getGroupForPosition(int position) {
		int start = 0;
		for (int group = 0; group < getGroupCount(); group++) {
			int end = start + 1 + getChildrenCount(group);
			if (position < end) {
				return group;
			}
			start = end;
		}
		return -1;
	}

	/**
	 * @return the child index within its group of the row at position, or -1 for a group header
	 */
	public int getChildForPosition(int position) {
		int start = 0;
		for (int group = 0; group < getGroupCount(); group++) {
			int end = start + 1 + getChildrenCount(group);
			if (position < end) {
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}

	public boolean isGroupHeader(int position) {
		return getChildForPosition(position) < 0;
	}
}
