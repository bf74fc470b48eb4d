/*
 * Click handler that resets the check screen's selectedIndex to zero and then opens
 * ExchangePatientActivity for a result.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class CheckExchangeClickListener implements View.OnClickListener {
	final CheckActivity activity;

	CheckExchangeClickListener(CheckActivity checkActivity) {
		this.activity = checkActivity;
	}

	@Override
	public final void onClick(View view) {
		// The index is cleared before the new screen starts, so no earlier selection is still set
		// while the exchange screen is open.
		this.activity.selectedIndex = 0;
		final Intent intent = new Intent(this.activity,
				ExchangePatientActivity.class);
		// Android returns the result to CheckActivity tagged with request code 33.
		this.activity.startActivityForResult(intent, 33);
	}
}
