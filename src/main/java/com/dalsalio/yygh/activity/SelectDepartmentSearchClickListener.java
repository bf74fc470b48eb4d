/*
 * Opens SearchDepartActivity with request code 12 when the search view is clicked; that code comes
 * back to the activity's onActivityResult.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class SelectDepartmentSearchClickListener implements
		android.view.View.OnClickListener {
	final SelectDepartmentActivity activity;

	SelectDepartmentSearchClickListener(SelectDepartmentActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View arg0) {

		Intent searchIntent = new Intent(activity, SearchDepartActivity.class);
		activity.startActivityForResult(searchIntent, 12);
	}

}
