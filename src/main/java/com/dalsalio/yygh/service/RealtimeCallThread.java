/*
 * Sends one throttled realtime queue request on a background thread that NoticePollTask starts,
 * carrying the service's patientCard. The reply goes to NoticeService.handleRealtimeCall, which
 * may change realtimeInterval and turn beginRealTime off.
 */
package com.dalsalio.yygh.service;

import com.dalsalio.yygh.util.SoapClient;

import org.json.JSONException;
import org.json.JSONObject;

final class RealtimeCallThread extends Thread {
	
	final NoticePollTask pollTask;

	RealtimeCallThread(NoticePollTask pollTask) {
		super();
		this.pollTask = pollTask;
	}

	@Override
	public final void run() {

		long l1 = System.currentTimeMillis();
		if ((pollTask.service.realtimeLastTime == 0L)
				|| (l1 - pollTask.service.realtimeLastTime >= pollTask.service.realtimeInterval)) {
			String str6 = "NoticeService实时请求时间戳与时间间隔="
					+ pollTask.service.realtimeInterval + " temp="
					+ pollTask.service.patientCard;

			// Because the time is stamped before the request, the interval counts from when the
			// request started, not from its reply.
			pollTask.service.realtimeLastTime = l1;

			JSONObject dataJSONObject1 = new JSONObject();
			try {
				dataJSONObject1.put("patientCard",
						pollTask.service.patientCard);
			} catch (JSONException localJSONException1) {
				localJSONException1.printStackTrace();
			}

			JSONObject localJSONObject3 = SoapClient.callService("MT2", "realtimeService", 
					"PushQueueCall", dataJSONObject1);

			NoticeService.handleRealtimeCall(pollTask.service, localJSONObject3);
		}
	}

}
