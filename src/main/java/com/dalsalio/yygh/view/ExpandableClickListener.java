package com.dalsalio.yygh.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Click listener of a {@link PinnedHeaderListView}: turns a click on a list row into the group and
 * child it shows. Clicks on group headers are not passed on.
 */
public abstract class ExpandableClickListener implements AdapterView.OnItemClickListener {

	public abstract void onChildClick(View view, int groupPosition, int childPosition);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object adapter = parent.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter wrapper = (HeaderViewListAdapter) adapter;
			position -= wrapper.getHeadersCount();
			adapter = wrapper.getWrappedAdapter();
		}
		if (!(adapter instanceof GroupedListAdapter) || position < 0
				|| position >= ((ListAdapter) adapter).getCount()) {
			return;
		}
		GroupedListAdapter grouped = (GroupedListAdapter) adapter;
		if (!grouped.isGroupHeader(position)) {
			onChildClick(view, grouped.getGroupForPosition(position),
					grouped.getChildForPosition(position));
		}
	}
}
