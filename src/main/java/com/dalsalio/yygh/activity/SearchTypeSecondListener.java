/*
 * Stores search type "1" in the searchType preference, then finishes the SearchTopLeftDialog; the
 * two sibling listeners store "0" and "2".
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class SearchTypeSecondListener implements View.OnClickListener {
	final SearchTopLeftDialog activity;

	SearchTypeSecondListener(SearchTopLeftDialog a) {
		activity = a;
	}

	@Override
	public void onClick(View arg0) {

		AppPrefs.putString("searchType", "1");
		activity.finish();
	}

}
