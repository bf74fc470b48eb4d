/*
 * Download callback for the category request. It dismisses the loading dialog first, then, for
 * request code 1, caches the reply's data object through FileStore and shows it with showMessages.
 * A reply that is not JSON or has no data object changes nothing else.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class InformMessageResponseHandler
  implements DownloadCallback
{
  final InformFragment fragment;

  InformMessageResponseHandler(InformFragment fragment)
  {
    this.fragment = fragment;
  }
  
	@Override
	public final void onResult(String result, int requestCode) {
		this.fragment.loadingDialog.dismiss();
		JSONObject dataJson = JsonUtils.parseObject(result);

		if (requestCode == 1) {
			String message = "消息列表=" + dataJson;
			if (dataJson != null) {
				JSONObject resultObj = JsonUtils.getJsonObject(dataJson, "data");
				if (resultObj != null) {
					FileStore.saveInformType(resultObj);
					this.fragment.showMessages(resultObj);
				}
			}
		}
	}
}
