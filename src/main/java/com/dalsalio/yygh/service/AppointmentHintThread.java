/*
 * Runs one appointment-reminder check on a background thread that NoticePollTask starts, using the
 * timing fields it shares through pollTask.service. It goes ahead only when the stored
 * yuyueHintDay is today and appointmentInterval has passed since appointmentLastTime. It then
 * posts a notification if yuyueHintMinute is the current minute, and clears the three yuyueHint
 * preferences so NoticePollTask stops starting this thread.
 */
package com.dalsalio.yygh.service;

import android.content.Intent;

import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.StartupActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.DateUtils;

final class AppointmentHintThread extends Thread {

	final NoticePollTask pollTask;

	AppointmentHintThread(NoticePollTask pollTask) {
		super();
		this.pollTask = pollTask;
	}

	@Override
	public final void run() {

		if (!DateUtils.isToday(AppPrefs.getString("yuyueHintDay", null)))
		{
			return;
		}
		
		long l = System.currentTimeMillis();
		if ((pollTask.service.appointmentLastTime == 0L)
				|| (l - pollTask.service.appointmentLastTime >= pollTask.service.appointmentInterval)) {

			String str6 = "NoticeService日期间隔="
					+ pollTask.service.appointmentInterval + " temp="
					+ pollTask.service.patientCard;

			// The timestamp is set before the minute check, so a tick that misses the minute still
			// waits a full appointmentInterval (30 s by default) before the next try.
			pollTask.service.appointmentLastTime = l;

			if (DateUtils.isCurrentMinute(AppPrefs.getString("yuyueHintMinute", null)))
			{
				Intent localIntent = new Intent(pollTask.service.context, StartupActivity.class);
				if (pollTask.service.isAppInForeground())
					localIntent = new Intent(pollTask.service.context, MainActivity.class);
				pollTask.service.showNotification(pollTask.service.context, "挂号提醒", 
						"您该挂号了", localIntent, 1);
				
				AppPrefs.putString("yuyueHint","0");
				AppPrefs.putString("yuyueHintDay",null);
				AppPrefs.putString("yuyueHintMinute",null);
			}
		}
	}

}
