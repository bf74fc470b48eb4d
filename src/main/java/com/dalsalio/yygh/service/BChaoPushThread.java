/*
 * Performs one throttled BChao queue poll on a background thread that NoticePollTask starts. If
 * bChaoInterval has passed since bChaoLastTime, it reads the hospital id from preferences into the
 * service and sends it to queueCallService. The reply goes to NoticeService.handleBChaoPush, which
 * may change bChaoInterval for later polls.
 */
package com.dalsalio.yygh.service;

import android.text.TextUtils;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.SoapClient;

import org.json.JSONException;
import org.json.JSONObject;

final class BChaoPushThread extends Thread {

	final NoticePollTask pollTask;

	BChaoPushThread(NoticePollTask pollTask) {
		super();
		this.pollTask = pollTask;
	}

	@Override
	public final void run() {
		long l = System.currentTimeMillis();
		if ((pollTask.service.bChaoLastTime == 0L)
				|| (l - pollTask.service.bChaoLastTime >= pollTask.service.bChaoInterval)) {
			String str9 = "NoticeService bc实时请求时间戳与时间间隔="
					+ pollTask.service.bChaoInterval;

			pollTask.service.bChaoLastTime = l;

			JSONObject dataJSONObject = new JSONObject();
			try {
				pollTask.service.hosId = AppPrefs
						.getString("bChaoPushHosId", null);

				// With no stored hospital id no request is sent, but bChaoLastTime was already
				// updated, so the next attempt waits a full interval.
				if (!TextUtils.isEmpty(pollTask.service.hosId)) {

					dataJSONObject.put("hosId", pollTask.service.hosId);

					JSONObject localJSONObject5 = SoapClient.callService("MT2", "queueCallService", 
							"QueryBCQueueListCall", dataJSONObject);

					NoticeService.handleBChaoPush(pollTask.service,
							localJSONObject5);
				}
			} catch (JSONException localJSONException2) {
				localJSONException2.printStackTrace();
			}
		}
	}

}
