/*
 * Cancel callback for RecommendActivity: cancels the pending request, then dismisses the progress
 * indicator.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class RecommendDismissListener implements CancelCallback {
	RecommendDismissListener(RecommendActivity activity){
		this.activity = activity;
	}
	
	final RecommendActivity activity;
	
	@Override
	public final void onCancel() {
		activity.requestSender.cancel();
		activity.progressHelper.dismiss();
	}
	
}
