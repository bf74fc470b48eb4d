/*
 * Shows the rules dialog when both the rule and usage HTML are already loaded. If either is empty,
 * it queries them first, and the id-2 reply then stores them and opens the dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

final class XyjfBulletinClickListener implements View.OnClickListener {
	XyjfBulletinClickListener(final XyjfActivity activity) {
		this.activity = activity;
	}

	final XyjfActivity activity;

	@Override
	public final void onClick(View arg0) {
		if (TextUtils.isEmpty(activity.ruleHtml)
				|| TextUtils.isEmpty(activity.usageHtml)) {
			XyjfActivity.queryPoints(activity);
		} else {
			XyjfActivity.showRuleDialog(activity);
		}
	}
}
