/*
 * Holds the title, description and image views of one ColumnAdapter row, so getView can rebind a
 * recycled row without calling findViewById again.
 */
package com.dalsalio.yygh.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ColumnViewHolder {

	TextView titleView;
	TextView descView;
	ImageView imageView;

	final ColumnAdapter adapter;

	ColumnViewHolder(ColumnAdapter columnAdapter) {
		adapter = columnAdapter;
	}
}
