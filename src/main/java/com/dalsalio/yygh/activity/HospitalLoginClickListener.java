/*
 * Click handler that sets result code 2 on the activity before anything else. With no stored token
 * it starts LoginActivity for request code 5; otherwise it calls cancelCollect or saveCollect,
 * depending on the activity's collected flag.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class HospitalLoginClickListener implements View.OnClickListener {
	final HospitalDetailActivity activity;

	HospitalLoginClickListener(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(2);
		String token = AppPrefs.getString("token", null);
		if (TextUtils.isEmpty(token)) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(loginIntent, 5);
		} else if (activity.collected) {
			HospitalDetailActivity.cancelCollect(activity);
		} else {
			HospitalDetailActivity.saveCollect(activity);
		}
	}
}
