/*
 * Renders the login page's saved accounts as rows built in code, each a name label and a delete
 * icon, and reports taps to the activity's Handler as messages carrying the row position. A row is
 * built only when no view is recycled, and every bind rewrites the text and both listeners.
 */
package com.dalsalio.yygh.adapter;

import java.util.ArrayList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.activity.LoginActivity;

/**
 * 登录页账号下拉列表的适配器：点行发what=1（selIndex），点删除图标发what=2（delIndex）
 */
public final class AccountListAdapter extends BaseListAdapter {
	private final Handler handler;

	public AccountListAdapter(LoginActivity activity, Handler handler, ArrayList accounts) {
		super(activity);
		this.handler = handler;
		setItems(accounts);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			// Converts 10 dp to pixels for all four sides, so a density of 2.0 gives 20 px, with
			// the cast dropping any fraction.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					context.getResources().getDisplayMetrics());
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			TextView name = new TextView(context);
			// Zero width with weight 1 lets the name fill the leftover space, which keeps the
			// delete icon at the right edge.
			row.addView(name, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			ImageView delete = new ImageView(context);
			delete.setImageResource(android.R.drawable.ic_menu_delete);
			row.addView(delete, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			view = row;
		}
		// The casts and child indexes 0 and 1 rely on the row shape built above.
		LinearLayout row = (LinearLayout) view;
		((TextView) row.getChildAt(0)).setText(String.valueOf(items.get(position)));
		// Listeners are replaced on every bind so a recycled row reports its current position, not
		// the one it was built for.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, "selIndex", position);
			}
		});
		row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return view;
	}

	/**
	 * The position goes in the message's Bundle under the given key, and the message is queued, so
	 * the Handler acts on it later on its own thread.
	 */
	private void send(int what, String key, int position) {
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt(key, position);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
