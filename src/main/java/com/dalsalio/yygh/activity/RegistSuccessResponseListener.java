/*
 * Handles the resend reply for request code 1 only. A code of "0" shows a sent toast, any other
 * code shows the server message in a hint dialog, and an unparsed reply shows nothing. The
 * progress indicator is dismissed in all three cases.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class RegistSuccessResponseListener implements DownloadCallback{
	RegistSuccessResponseListener(RegistSuccessActivity activity){
		this.activity = activity;
	}

	final RegistSuccessActivity activity;

	@Override
	public final void onResult(String s, int i){
		JSONObject jsonobject = JsonUtils.parseObject(s);
		if (i == 1) {
			if (jsonobject != null) {
				String string = JsonUtils.getString(jsonobject, "message");
				if ("0".equals(JsonUtils.getString(jsonobject, "code"))) {
					activity.showToast("短信已发送，请注意查收");
				} else {
					DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), string);
				}
			}
			activity.progressHelper.dismiss();
		}
	}
}
