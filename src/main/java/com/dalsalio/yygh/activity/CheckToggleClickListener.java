/*
 * Flips the agreement checkbox on any click of the bound view; YyxzConfirmClickListener later
 * saves its state as the isNoHintYyxz preference.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.view.View.OnClickListener;

// 切换"不再提示"勾选状态
final class CheckToggleClickListener implements OnClickListener {
	final YYXZActivity activity;

	CheckToggleClickListener(YYXZActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.acceptCheck.isChecked()) {
			activity.acceptCheck.setChecked(false);
		} else {
			activity.acceptCheck.setChecked(true);
		}
	}
}
