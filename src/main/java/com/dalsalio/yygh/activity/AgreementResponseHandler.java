/*
 * Handles the agreement download reply for request id 1. When code is "0" and
 * data.bullent.bulletinContent is present, it saves the bullent object to the file store and
 * renders the content as HTML in the agreement view.
 */
package com.dalsalio.yygh.activity;

import android.text.Html;

import org.json.JSONObject;

import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.data.FileStore;

final class AgreementResponseHandler implements DownloadCallback {
	AgreementResponseHandler(final UserRegisterAgreement agreement) {
		activity = agreement;
	}

	final UserRegisterAgreement activity;

	@Override
	public final void onResult(String json, int id) {
		// Replies with any other id are ignored, and the progress dialog stays open.
		if (id == 1) {
			JSONObject object = JsonUtils.parseObject(json);
			JSONObject data = JsonUtils.getJsonObject(object, "data");
			String code = JsonUtils.getString(object, "code");
			String agreementText = "";
			if ("0".equals(code)) {
				if (data != null) {
					JSONObject agreement = JsonUtils.getJsonObject(data,
							"bullent");
					if (agreement != null) {
						String content = JsonUtils.getString(agreement,
								"bulletinContent");
						if (content != null) {
							FileStore.saveRegisterAgreement(agreement);
							agreementText = content;
							activity.agreementView.setText(Html
									.fromHtml(agreementText));
						}
					}
				}
			}
			// Runs for every id-1 reply, including failed or unparseable ones, so the dialog
			// closes even when no text was shown.
			activity.progressDialog.dismiss();
		}
	}
}
