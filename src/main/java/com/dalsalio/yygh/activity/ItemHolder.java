/*
 * View holder that SymptomExpandableAdapter keeps in a group row's tag, so a reused row skips
 * findViewById.
 */
package com.dalsalio.yygh.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder {
	LinearLayout container;
	ImageView arrowView;
	TextView titleView;
}
