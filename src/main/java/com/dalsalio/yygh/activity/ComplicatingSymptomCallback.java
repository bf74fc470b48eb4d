/*
 * Cancel handler for the symptom screen's progress dialog: it cancels the pending request through
 * requestHelper, then dismisses progressHelper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class ComplicatingSymptomCallback implements CancelCallback {
	final ComplicatingSymptom activity;

	ComplicatingSymptomCallback(ComplicatingSymptom complicatingSymptom) {
		this.activity = complicatingSymptom;
	}

	public final void onCancel() {
		this.activity.requestHelper.cancel();
		this.activity.progressHelper.dismiss();
	}
}
