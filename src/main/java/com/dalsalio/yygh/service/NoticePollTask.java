/*
 * A timer task that NoticeService runs every 30 seconds. On each tick it refreshes the service's
 * patientCard from preferences. Depending on working hours and preference flags, it then starts up
 * to four short-lived threads, and each thread makes its own interval check against the shared
 * service fields. New threads are created on every tick whether or not the earlier ones have
 * finished, so the interval checks, not this task, decide how often requests go out.
 */
package com.dalsalio.yygh.service;

import android.text.TextUtils;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DateUtils;

import java.util.TimerTask;

final class NoticePollTask extends TimerTask {
	
	final NoticeService service;
	
	NoticePollTask(NoticeService service) {
		super();
		this.service = service;
	}
	
	@Override
	public final void run() {
		
		String lastSuccessIdCard = AppPrefs.getString("lastSuccessIdCard", null);
		String idCard = AppPrefs.getString("idcard", "");
        // patientCard is only set when the card that last succeeded matches the current idcard.
        // Otherwise it is cleared.
        if (!TextUtils.isEmpty(lastSuccessIdCard) && lastSuccessIdCard.equals(idCard)) {
            service.patientCard = lastSuccessIdCard;
        } else {
            service.patientCard = "";
        }
		
		if (DateUtils.isWorkingHours() && AppPrefs.getBoolean("bChaoPush",false))
		{
			BChaoPushThread bChaoPushThread = new BChaoPushThread(this);
			bChaoPushThread.start();
		}
		
		if (DateUtils.isWorkingHours())
		{
			HeartbeatThread heartbeatThread = new HeartbeatThread(this);
			heartbeatThread.start();
		}
		
		// Realtime polling needs a patientCard and the beginRealTime flag. The flag defaults to
		// true, and handleRealtimeCall clears it when no entry is left to notify.
		if (DateUtils.isWorkingHours() && AppPrefs.getBoolean("beginRealTime", true)
				&& !TextUtils.isEmpty(service.patientCard))
		{
			RealtimeCallThread realtimeCallThread = new RealtimeCallThread(this);
			realtimeCallThread.start();
		}
		
		if (DateUtils.isWorkingHours() && "1".equals(AppPrefs.getString("yuyueHint", "0"))
				)
		{
			AppointmentHintThread appointmentHintThread = new AppointmentHintThread(this);
			appointmentHintThread.start();
		}
	}
	
	
}
