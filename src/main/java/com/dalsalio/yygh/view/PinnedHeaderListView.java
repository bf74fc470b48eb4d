/*
 * Draws the current group's header over the top of the list after the list's own children are
 * drawn, using the adapter to map the first visible row to its group and to build that group's
 * header view. The header view is cached with its group, so it is re-measured only when the view,
 * group or width changes. When the next group's header row reaches the top, the pinned one is
 * shifted up by the overlap.
 */
package com.dalsalio.yygh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: a ListView of a {@link GroupedListAdapter} that keeps the header of the group at its
 * top drawn over the list while the group's children scroll under it. The next group's header
 * pushes it up and out.
 */
public class PinnedHeaderListView extends ListView {

	private GroupedListAdapter groupedAdapter;
	private View pinnedHeader;
	private int pinnedGroup = -1;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter turns pinning off; the cached header and group are dropped because
		// they belong to the old adapter.
		groupedAdapter = adapter instanceof GroupedListAdapter ? (GroupedListAdapter) adapter : null;
		pinnedHeader = null;
		pinnedGroup = -1;
		super.setAdapter(adapter);
	}

	public void setOnPinnedItemClickListener(ExpandableClickListener listener) {
		setOnItemClickListener(listener);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children, so the pinned header covers the rows under it.
		super.dispatchDraw(canvas);
		if (groupedAdapter == null || getChildCount() == 0) {
			return;
		}
		// Converts the list position to an adapter position by skipping header views.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (first < 0 || first >= groupedAdapter.getCount()) {
			return;
		}
		// With the group's own header fully in place, the list shows it already.
		if (groupedAdapter.isGroupHeader(first) && getChildAt(0).getTop() >= 0) {
			return;
		}
		int group = groupedAdapter.getGroupForPosition(first);
		if (group < 0) {
			return;
		}
		// The cached header is passed back so the adapter can reuse it.
		View header = groupedAdapter.getGroupView(group, pinnedHeader);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (header != pinnedHeader || group != pinnedGroup || header.getWidth() != width) {
			header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
		pinnedHeader = header;
		pinnedGroup = group;

		// Example: header height 40 and next header row top 25 give offset -15, so the pinned
		// header is drawn 15 px above the top.
		int offset = 0;
		int next = first + 1;
		if (getChildCount() > 1 && next < groupedAdapter.getCount() && groupedAdapter.isGroupHeader(next)) {
			int nextTop = getChildAt(1).getTop();
			if (nextTop < header.getHeight()) {
				offset = nextTop - header.getHeight();
			}
		}
		int saved = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		// Clips to the header so nothing it draws spills over the list.
		canvas.clipRect(0, 0, header.getWidth(), header.getHeight());
		header.draw(canvas);
		canvas.restoreToCount(saved);
	}
}
