/*
 * Dialog button handler that finishes RelationDocConfirmOrderActivity without calling setResult,
 * so a waiting caller gets the default cancelled result.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class RelationDocConfirmCloseListener implements android.content.DialogInterface.OnClickListener {

	RelationDocConfirmCloseListener(RelationDocConfirmOrderActivity relationdocconfirmorderactivity) {
		activity = relationdocconfirmorderactivity;
	}
	final RelationDocConfirmOrderActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}
}
