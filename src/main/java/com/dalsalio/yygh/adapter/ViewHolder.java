/*
 * Holds a row's title view so recycled rows skip repeated lookups.
 */
package com.dalsalio.yygh.adapter;

import android.widget.TextView;

final class ViewHolder {
	TextView	titleView;
}
