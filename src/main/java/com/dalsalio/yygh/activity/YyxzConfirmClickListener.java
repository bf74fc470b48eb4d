/*
 * Saves whether the checkbox is ticked as the isNoHintYyxz preference, overwriting any earlier
 * value in both cases, then closes the rules screen.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalsalio.yygh.data.AppPrefs;

// 预约规则进入确定按钮点击
final class YyxzConfirmClickListener implements OnClickListener {
	final YYXZActivity activity;

	YyxzConfirmClickListener(YYXZActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.acceptCheck.isChecked()) {
			AppPrefs.putBoolean("isNoHintYyxz", true);
		} else {
			AppPrefs.putBoolean("isNoHintYyxz", false);
		}

		activity.finish();

	}
}
