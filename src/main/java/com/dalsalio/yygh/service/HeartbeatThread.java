/*
 * Sends one throttled heartbeat from a background thread that NoticePollTask starts, carrying the
 * last seen bulletin id and the current patientCard, and hands the reply to
 * NoticeService.handleHeartbeat. heartbeatInterval defaults to 30 minutes while the timer ticks
 * every 30 seconds, so most ticks stop at the interval check.
 */
package com.dalsalio.yygh.service;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.SoapClient;

import org.json.JSONException;
import org.json.JSONObject;

final class HeartbeatThread extends Thread {

	final NoticePollTask pollTask;

	HeartbeatThread(NoticePollTask pollTask) {
		super();
		this.pollTask = pollTask;
	}

	@Override
	public final void run() {
		long l1 = System.currentTimeMillis();
		if ((pollTask.service.heartbeatLastTime == 0L)
				|| (l1 - pollTask.service.heartbeatLastTime >= pollTask.service.heartbeatInterval)) {
			String str6 = "NoticeService心跳请求时间戳与时间间隔="
					+ pollTask.service.heartbeatInterval + " temp="
					+ pollTask.service.patientCard;

			pollTask.service.heartbeatLastTime = l1;

			JSONObject dataJSONObject1 = new JSONObject();
			try {
				// An empty id is sent until handleHeartbeat has stored a newBulletinId.
				dataJSONObject1.put("bulltinId",
						AppPrefs.getString("newBulletinId", ""));
				dataJSONObject1.put("patientCard",
						pollTask.service.patientCard);
			} catch (JSONException localJSONException1) {
				localJSONException1.printStackTrace();
			}


			JSONObject json = SoapClient.callService("MT2", "heartbeatService", 
					"HeartPush", dataJSONObject1);
			
			NoticeService.handleHeartbeat(pollTask.service, json);
		}
	}
	
	

}
