/*
 * Lists strings from the inherited items list in custom_dialog_medicard_item rows. Each row is
 * tagged with its position. getView rebuilds a row only when the offered view's tag differs from
 * the requested position; otherwise it returns that view unchanged.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;

public final class MedicardAdapter extends BaseListAdapter {

	public MedicardAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so positions are the only handle on rows.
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
			view = inflater.inflate(R.layout.custom_dialog_medicard_item, parent, false);

			// A null entry yields a row with the layout's default text, and that row is still
			// tagged with its position.
			Object obj = items.get(position);
			if (obj != null) {
				String bean = (String) obj;
				TextView textView = (TextView) view.findViewById(R.id.text_name);
				textView.setText(bean);
			}

			view.setTag(position);
		}

		return view;
	}
}
