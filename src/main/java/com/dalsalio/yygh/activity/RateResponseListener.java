/*
 * Handles the reply to a rating submission for request code 1; other codes are ignored entirely.
 * On success it shows the server message with the activity's dialog listener and disables rating.
 * On failure it shows the message only if it is non-empty.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class RateResponseListener implements DownloadCallback {

	RateResponseListener(RateActivity rateactivity1) {
		activity = rateactivity1;
	}

	final RateActivity activity;

	@Override
	public final void onResult(String str, int i) {
		if (i == 1) {
			JSONObject result = JsonUtils.parseObject(str);
			if (result != null) {
				String msg = JsonUtils.getString(result, "message");
				// disableRate runs at once, not when the dialog's button is pressed.
				if ("0".equals(JsonUtils.getString(result, "code"))) {
					DialogUtils.showDialog(activity, activity.getString(R.string.hint),
							msg, activity.dialogClickListener);
					RateActivity.disableRate(activity);
				} else if (!TextUtils.isEmpty(msg))
					DialogUtils.showDialog(activity, activity.getString(R.string.hint),
							msg);
			}
			// Dismissed for every code 1 reply, even one that fails to parse.
			activity.progressHelper.dismiss();
		}
	}
}
