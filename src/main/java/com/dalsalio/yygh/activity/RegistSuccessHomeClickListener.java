/*
 * Home button handler that logs the successToHomeClickEvent analytics event, opens MainActivity,
 * then finishes this screen with result code 1. The result is set before finish so the caller
 * still receives it.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class RegistSuccessHomeClickListener implements android.view.View.OnClickListener {
	
	RegistSuccessHomeClickListener(RegistSuccessActivity activity){
		super();
		this.activity = activity;
	}

	final RegistSuccessActivity activity;

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(activity, "successToHomeClickEvent");
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.setResult(1);
		activity.finish();
	}
}
