/*
 * Lists AreaItem names from the inherited items list in custom_dialog_item rows, reusing a row
 * whose tag equals the requested position. The selection set through setSelectedPosition is drawn
 * on the text view's background, not on the row, and is applied on every call.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AreaItem;

public final class SelectableDialogAdapter extends BaseListAdapter {

	/**
	 * Null means no selection, and the text backgrounds are then left untouched.
	 */
	private Integer selectedPosition;

	public SelectableDialogAdapter(Context context) {
		super(context);
	}

	public void setSelectedPosition(Integer selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		boolean needView = true;
		if (view != null) {
			Integer viewPostion = (Integer) view.getTag();
			if (viewPostion == position) {
				needView = false;
			}
		}

		if (needView) {
			view = inflater.inflate(R.layout.custom_dialog_item, parent, false);

			// A null entry still produces a tagged row that shows the layout's default text.
			Object obj = items.get(position);
			if (obj != null) {
				AreaItem bean = (AreaItem) obj;
				TextView textView = (TextView) view.findViewById(R.id.text_name);
				textView.setText(bean.getName());
			}

			view.setTag(position);
		}

		// The lookup happens after the branch because a reused row still needs its highlight
		// refreshed.
		TextView textView2 = (TextView) view.findViewById(R.id.text_name);

		if (textView2 != null && selectedPosition != null) {
			// Only the row at the selected position gets the highlighted background; every other
			// row is reset to the normal one, which clears an earlier highlight on a recycled row.
			if (selectedPosition == position) {
				textView2.setBackgroundResource(R.drawable.custom_dialog_item_bg_false);
			} else {
				textView2.setBackgroundResource(R.drawable.custom_dialog_item_bg);
			}
		}

		return view;
	}
}
