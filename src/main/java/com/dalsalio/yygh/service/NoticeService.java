/*
 * An Android service that polls remote endpoints in the background and turns their replies into
 * status-bar notifications. onCreate starts a Timer that runs NoticePollTask every initialDelay
 * (30 s). The task's worker threads read and write the throttle fields here and call the static
 * handlers. The handlers parse the JSON replies, take new polling intervals from the server's
 * pushTime, record per-item notified state in SecondaryFileStore, switch the bChaoPush and
 * beginRealTime preferences, and post through showNotification. onDestroy cancels the timer.
 */
package com.dalsalio.yygh.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.activity.HealthActivity;
import com.dalsalio.yygh.activity.MainActivity;
import com.dalsalio.yygh.activity.StartupActivity;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.SecondaryFileStore;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.util.SoapClient;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeService extends Service {

	/**
	 * Serves both as the notification id and as the PendingIntent request code; it is incremented
	 * after each post, so every notification gets its own slot instead of replacing the last one.
	 */
	private int notificationId = 0;
	
	/**
	 * The application context, set in onCreate before the timer starts; handlers and
	 * isAppInForeground build intents and query system services through it.
	 */
	Context context; 
	/**
	 * bulletinTitle and typeId are written by handleHeartbeat from the latest bulletin and then
	 * used in that notification's text and intent extras.
	 */
	String bulletinTitle;
	String typeId; 
	/**
	 * Filled by BChaoPushThread from the bChaoPushHosId preference and put into the BChao
	 * notification intent as pushBchao.
	 */
	String hosId; 
	String healthListFile = "healthList.dat";
	
	/**
	 * NoticePollTask refreshes this on every tick from the last successful card; an empty value
	 * keeps RealtimeCallThread from being started.
	 */
	String patientCard = "";
    /**
     * Last request time for each poll type, in milliseconds; zero means never sent, which makes
     * the next tick send at once.
     */
    long heartbeatLastTime = 0L;
    long realtimeLastTime = 0L;
    long bChaoLastTime = 0L;
    long appointmentLastTime = 0L;
    /**
     * The first delay and the period of the poll timer.
     */
    private long initialDelay = 30L * 1000L;
    /**
     * Every interval except heartbeat starts at 30 s, and heartbeat starts at 30 min. The handlers
     * replace them with the server's pushTime, which is compared with differences of
     * currentTimeMillis and so is taken as milliseconds.
     */
    long bChaoInterval = 30L * 1000L;
    long realtimeInterval = 30L * 1000L;
    long heartbeatInterval = 30L * 60L * 1000L;
    long appointmentInterval = 30L * 1000L;
    private final Timer timer = new Timer();
    private TimerTask pollTask = new NoticePollTask(this);

	@Override 
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		
		// Timer.schedule with a period uses fixed-delay timing, so the first tick comes 30 s after
		// creation and later ones about 30 s apart; each tick only starts threads and returns.
		timer.schedule(pollTask, initialDelay, initialDelay);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when it is started.
		return null;
	}

	/**
	 * Posts one notification. It is synchronized because several worker threads from one tick may
	 * call it at once, and it increments notificationId. A nonzero paramInt adds sound and the
	 * vibration pattern, while zero (used for health bulletins) leaves them out.
	 */
	final synchronized void showNotification(Context paramContext, CharSequence paramCharSequence1, CharSequence paramCharSequence2, Intent paramIntent, int paramInt) {
        NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification localNotification = new Notification(R.drawable.logo_icon, paramContext.getString(R.string.app_name), System.currentTimeMillis());
        localNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        localNotification.flags = Notification.FLAG_AUTO_CANCEL;
        if (paramInt != 0)
        {
        	localNotification.defaults |= Notification.DEFAULT_SOUND;
        	localNotification.defaults |= Notification.DEFAULT_VIBRATE;
        	// Android reads the pattern as alternating off and on times in ms, beginning with a
        	// wait: 2 s off, 1 s on, 2 s off, 2 s on, 1 s off, 2 s on.
        	long[] arrayOfLong = new long[6];
        	arrayOfLong[0] = 2000L;
        	arrayOfLong[1] = 1000L;
        	arrayOfLong[2] = 2000L;
        	arrayOfLong[3] = 2000L;
        	arrayOfLong[4] = 1000L;
        	arrayOfLong[5] = 2000L;
        	localNotification.vibrate = arrayOfLong;
        }
        
        //<!-- 状态栏手机屏幕亮灭 -->
        @SuppressWarnings("deprecation")
		PowerManager.WakeLock wakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "");
        if ((wakeLock != null) && (wakeLock.isHeld()))
        	wakeLock.release();
        // The wake lock turns the screen on while the notification is posted and is released right
        // after notify.
        wakeLock.acquire();
	    localNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
	    
	    //<!-- 闪光灯 -->
	    localNotification.defaults |= Notification.DEFAULT_LIGHTS;
	    // A red LED blinking one second on and one second off.
	    localNotification.ledARGB = 0xffff0000;
	    localNotification.ledOnMS = 1000;
	    localNotification.ledOffMS = 1000;
        
        // An already running instance of the target activity is brought forward and the
        // activities above it are closed.
        paramIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required from SDK 31.
        // Because the request code comes from notificationId, each notification gets its own
        // PendingIntent instead of sharing one.
        localNotification = Notification.Builder.recoverBuilder(paramContext, localNotification).setContentTitle(paramCharSequence1).setContentText(paramCharSequence2)
                .setContentIntent(PendingIntent.getActivity(paramContext, this.notificationId, paramIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
        // notify and the id increment both happen under the method lock, so two concurrent posts
        // never share an id.
        localNotificationManager.notify(this.notificationId, localNotification);
        if (wakeLock.isHeld())
        	wakeLock.release();
        this.notificationId += 1;
    }
	
	/**
	 * Handles a BChao queue reply. It applies pushTime as the new bChaoInterval, then compares
	 * each queue entry's current number curNo with the target number saved locally under its
	 * queueId. An entry is notified once its number is reached or passed.
	 */
	static void handleBChaoPush(NoticeService paramParent, JSONObject paramJSONObject)
	{
		String str1 = "NoticeService bc实时bcJSONObject=" + paramJSONObject;
		// A null reply leaves the intervals, the stored state and the preferences unchanged.
		if (paramJSONObject == null) {
			return;
		}
		JSONObject localJSONObject1 = JsonUtils.getJsonObject(paramJSONObject, "data");
		if (localJSONObject1 != null)
		{
			String str3 = JsonUtils.getString(localJSONObject1, "pushTime");
			if (!TextUtils.isEmpty(str3))
			{
				// pushTime must be a decimal integer; anything else makes parseLong throw
				// NumberFormatException out of the handler and ends the worker thread.
				long l = Long.valueOf(Long.parseLong(str3)).longValue();
				paramParent.bChaoInterval = l;
			}
		}

		JSONArray list = JsonUtils.getJsonArray(localJSONObject1, "list");
		// nonHintNum starts at the list length and drops by one for each entry that still has a
		// saved target, so at the end it counts the entries with nothing pending.
		int nonHintNum = 0;
		if ((list != null) && (list.length() > 0)) {

			nonHintNum = list.length();
			for (int i = 0; i < list.length(); i++) {
				JSONObject queueInfo = JsonUtils.getObjectAt(list, i);
				if (queueInfo == null)
					continue;

				String str5 = JsonUtils.getString(queueInfo, "curNo");
				String str6 = JsonUtils.getString(queueInfo, "deptName");
				String str7 = JsonUtils.getString(queueInfo, "queueName");
				String str8 = JsonUtils.getString(queueInfo, "queueId");

				JSONObject tempJSONObject = SecondaryFileStore.readDownload2Json(str8);
				String str10 = "NoticeService bc保存的每一项tempJSONObject="
						+ tempJSONObject;
				// An entry with no saved record, an empty value, 'false' or 'isHinted' has nothing
				// pending and is skipped.
				if (tempJSONObject == null)
					continue;
				String str11 = JsonUtils.getString(tempJSONObject, str8);
				String str12 = "NoticeService bc保存的每一项saveData=" + str11;
				if (TextUtils.isEmpty(str11))
					continue;
				if ("false".equals(str11))
					continue;
				if ("isHinted".equals(str11))
					continue;

				nonHintNum--;
				// 本地保存的值与当前注册的相等，则开启通知
				String str13 = "";
				boolean showHint = false;
				// Worked example with saved target 12: curNo 12 notifies as reached; curNo 15,
				// with both numeric, notifies with the passed suffix; curNo 10 does not notify and
				// stays pending.
				if (str11.equalsIgnoreCase(str5)) {
					showHint = true;
				} else if (TextUtils.isEmpty(str5)) {

				} else {
					if (NumberUtils.isNumber(str5)
							&& NumberUtils.isNumber(str11)) {
						int i1 = NumberUtils.parseInt(str5);
						int i2 = NumberUtils.parseInt(str11);
						if (i1 > i2) {
							showHint = true;
							str13 = "，已过号";
						}
					} else if (!NumberUtils.isNumber(str5)
							&& !NumberUtils.isNumber(str11)) {
						int i1 = NumberUtils.parseInt(str5);
						int i2 = NumberUtils.parseInt(str11);
						if (i1 > i2) {
							showHint = true;
							str13 = "，已过号";
						}
					}
				}

				if (showHint) {
					JSONObject localJSONObject8 = new JSONObject();
					// Saving isHinted under the queueId makes later polls skip this entry, so it
					// is not notified again.
					JsonUtils.putValue(localJSONObject8, str8, "isHinted");
					SecondaryFileStore.saveDownload2Json(localJSONObject8, str8);

					// StartupActivity is opened when the app is not in the foreground and
					// MainActivity when it is; every handler makes the same choice.
					Intent localIntent4 = new Intent(paramParent.context, StartupActivity.class);
					if (paramParent.isAppInForeground())
						localIntent4 = new Intent(paramParent.context, MainActivity.class);
					localIntent4.putExtra("fromHome", "homeToNumberActivityNoLogin");
					localIntent4.putExtra("pushBchao", paramParent.hosId);
					String str14 = "NoticeService bc  temp_hosId=" + paramParent.hosId;
					paramParent.showNotification(paramParent.context, str6 + " "
							+ str7, Html.fromHtml("当前叫到："
							+ "<font color='#f55100'>" + str5 + "</font>" + "号"
							+ str13), localIntent4, 1);
				}
			}

			// 判断每一项是否都通知过了，如果都通知了 则通知全部都停止
			if (nonHintNum == list.length()) {
				// When no entry had anything pending, bChaoPush is turned off and NoticePollTask
				// stops starting BChaoPushThread. Example: with 3 entries and one still waiting,
				// nonHintNum ends at 2, so polling goes on. An entry notified in this pass still
				// counts as pending until the next poll sees isHinted. An empty or missing list
				// leaves the flag as it was.
				AppPrefs.putBoolean("bChaoPush", false);
			} else {
				AppPrefs.putBoolean("bChaoPush", true);
			}
		}
		return;
	}
	
	/**
	 * Called from handleRealtimeCall with the same data object. For each dxtx entry it records
	 * 'false' under the entry's ddid in SecondaryFileStore and posts a notification whose intent
	 * carries fromHome set to homeToOrderRecordActivity.
	 */
	final void handleSmsNotices(JSONObject paramJSONObject) {
		JSONArray localJSONArray1 = JsonUtils.getJsonArray(paramJSONObject, "dxtx");
		if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)){

			for (int i = 0; i < localJSONArray1.length(); i++) {
				JSONObject localJSONObject6 = JsonUtils.getObjectAt(localJSONArray1, i);
				if (localJSONObject6 == null)
					continue;
				String str15 = JsonUtils.getString(localJSONObject6, "ddid");
				String str16 = JsonUtils.getString(localJSONObject6, "msg");

				JSONObject localObject = SecondaryFileStore.readDownload2Json(str15);
				if (localObject != null)
				{
					JsonUtils.getString(localObject, str15);
				}

				JSONObject localJSONObject10 = new JSONObject();
				JsonUtils.putValue(localJSONObject10, str15, "false");
				
				SecondaryFileStore.saveDownload2Json(localJSONObject10, str15);

				Intent localIntent6 = new Intent(this.context, StartupActivity.class);
				if (isAppInForeground())
					localIntent6 = new Intent(this.context, MainActivity.class);
				localIntent6.putExtra("fromHome", "homeToOrderRecordActivity");
				
				String sms_title = "";
				String sms_content = "";
				// The title is the text up to and including the first 】 and the body is the rest.
				// For example, '【A】B' gives the title '【A】' and the content 'B'. A missing or
				// empty part falls back to the defaults below.
				if (!TextUtils.isEmpty(str16) && str16.contains("【") && str16.contains("】"))
				{
					int index = str16.indexOf("】") + 1;
					sms_title = str16.substring(0, index);
					sms_content = str16.substring(index, str16.length());
				}
				if (TextUtils.isEmpty(sms_title))
				{
					sms_title = "【预约就诊提醒】";
				}
				if (TextUtils.isEmpty(sms_content))
				{
					sms_content = "点击查看预约记录";
				}
				
				showNotification(this.context, sms_title, sms_content, localIntent6, 1);
			}
		}
	}
	
	/**
	 * Handles a heartbeat reply. It applies pushTime to heartbeatInterval and posts a report
	 * notification when repList is non-empty. If healthHint is '1', it also stores the bulletin
	 * id, fetches the bulletin list, caches it in healthListFile and posts a silent notification
	 * about the bulletin.
	 */
	static void handleHeartbeat(NoticeService parent, JSONObject json)
	{
		if (json == null){
			return;
		}
		
		String str1 = "NoticeService健康咨询与检验检查报告="
				+ json.toString();

		JSONObject localJSONObject3 = JsonUtils.getJsonObject(json, "data");
		if (localJSONObject3 != null) {

			String pushTime = JsonUtils.getString(localJSONObject3, "pushTime");
			if (!TextUtils.isEmpty(pushTime)) {
				// As with the other handlers, a non-numeric pushTime throws here and ends the
				// worker thread before any notification is posted.
				long l = Long.valueOf(Long.parseLong(pushTime)).longValue();
				parent.heartbeatInterval = l;
			}

			JSONArray array = JsonUtils.getJsonArray(localJSONObject3, "repList");
			if ((array != null) && (array.length() > 0)){

				Intent localIntent2 = new Intent(parent.context, StartupActivity.class);
				if (parent.isAppInForeground()){
					localIntent2 = new Intent(parent.context, MainActivity.class);
				}
				localIntent2.putExtra("fromHome", "homeToCheckActivity");

				String str5 = "检验检查报告";

				String str6 = "您有新的检验检查报告信息";
				parent.showNotification(parent.context, str6, str5, localIntent2, 1);
			}

			String str7 = "1";
			// healthHint defaults to '1', so bulletin handling stays on unless the preference
			// holds another value.
			String str8 = AppPrefs.getString("healthHint", "1");

			if (str7.equals(str8)) {

				JSONObject localJSONObject4 = JsonUtils.getJsonObject(localJSONObject3, "bulletin");
				if (localJSONObject4 != null){
					String bulletinId = JsonUtils.getString(localJSONObject4, "bulletinId");
					String bulletinContent = JsonUtils.getString(
							localJSONObject4, "bulletinContent");
					parent.bulletinTitle = JsonUtils.getString(
							localJSONObject4, "bulletinTitle");
					parent.typeId = JsonUtils.getString(localJSONObject4,
							"typeId");

					// The stored id is what the next HeartbeatThread request sends back as
					// bulltinId; it is saved before the list request, whatever that request
					// returns.
					AppPrefs.putString("newBulletinId", bulletinId);

					JSONObject queryObject = new JSONObject();
					
					// This nested request sends an empty query and runs synchronously on the
					// heartbeat worker thread.
					JSONObject localJSONObject5 = SoapClient.callService("MT2", "bulletinService", 
							"QueryClassBulletinList", queryObject);
					if (localJSONObject5 != null)
					{
						String str11 = JsonUtils.getString(localJSONObject5, "code");
						// Only a reply with code '0' and a data object is cached and notified; any
						// other reply still leaves the new bulletin id stored.
						if ("0".equals(str11))
						{
							JSONObject localJSONObject6 = JsonUtils.getJsonObject(localJSONObject5, "data");
							if (localJSONObject6 != null){
								FileStore.saveTmpJson(localJSONObject6, parent.healthListFile);
								
								
								// When the app is in the background, StartupActivity gets fromHome
								// and toTypeId. When it is in the foreground, a new HealthActivity
								// intent carries only toTypeId.
								Intent localIntent3 = new Intent(parent.context, StartupActivity.class);
								localIntent3.putExtra("fromHome", "homeToHealthActivity");
								localIntent3.putExtra("toTypeId", parent.typeId);
								if (parent.isAppInForeground())
								{
									localIntent3 = new Intent(parent.context, HealthActivity.class);
									localIntent3.putExtra("toTypeId", parent.typeId);
								}
								// A paramInt of 0 makes this notification silent, with no sound or
								// vibration.
								parent.showNotification(parent.context, "您有新的健康顾问信息", parent.bulletinTitle, localIntent3, 0);
							}
						}
					}

					String str12 = "NoticeService最新数据=" + bulletinId + " "
							+ parent.bulletinTitle + " " + bulletinContent + " "
							+ pushTime + " " + parent.typeId;
				}
			}
		}
	}
	
	/**
	 * Handles a realtime queue reply. It applies pushTime to realtimeInterval and decides for each
	 * call entry whether the patient is close enough to be told. It records 'false' under an
	 * entry's id once notified, updates beginRealTime, and finally passes the same data to
	 * handleSmsNotices.
	 */
	static void handleRealtimeCall (NoticeService parent, JSONObject json)
	{
		if (json == null){
			return;
		}

		String str1 = "NoticeService实时叫号与就诊提醒="
				+ json.toString();

		JSONObject localJSONObject = JsonUtils.getJsonObject(json, "data");
		if (localJSONObject != null) {

			String pushTime = JsonUtils.getString(localJSONObject, "pushTime");
			if (!TextUtils.isEmpty(pushTime)) {
				long l = Long.valueOf(Long.parseLong(pushTime)).longValue();
				parent.realtimeInterval = l;
			}

			int nonHintNum = 0;

			JSONArray localJSONArray1 = JsonUtils.getJsonArray(localJSONObject, "call");
			
			if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)) {
			
				for (int i = 0; i < localJSONArray1.length(); i++) {
					JSONObject localJSONObject6 = JsonUtils.getObjectAt(
							localJSONArray1, i);
					if (localJSONObject6 == null)
						continue;
			
					String str7 = JsonUtils.getString(localJSONObject6, "id");
					String str8 = JsonUtils.getString(localJSONObject6, "deptName");
					String str9 = JsonUtils.getString(localJSONObject6, "docName");
					String str10 = JsonUtils.getString(localJSONObject6, "regNo");
					String str11 = JsonUtils.getString(localJSONObject6, "remainCount");
					// If parsing throws, remainCount stays 0, which passes the remainCount <= 5
					// test below.
					int remainCount = 0;
					try{
						remainCount = NumberUtils.parseInt(str11);
					}catch(Exception e){
						
					}
					String str12 = JsonUtils.getString(localJSONObject6, "clinicType");
					String str13 = JsonUtils.getString(localJSONObject6, "curNo");
					String str14 = JsonUtils.getString(localJSONObject6, "hosId");
			
					String str15 = "NoticeService排队叫号每一条=" + str7 + " "
							+ str8 + " " + str9 + " 您的就诊号=" + str10 + " "
							+ str11 + " " + str12 + " 当前叫到=" + str13;
			
					JSONObject tempJSONObject = SecondaryFileStore.readDownload2Json(str7);
					
					// preNo is the number of remaining patients that triggers the alert, 5 by
					// default. A saved value containing 号 overrides it with the text between 提前
					// and 号; for example, '提前3号' gives the substring from 2 to 3, which is '3'.
					int preNo = 5;
					boolean showHint = true;
					if (tempJSONObject != null) {

						String str16 = "NoticeService保存值=" + tempJSONObject.toString();

						String str17 = JsonUtils.getString(tempJSONObject, str7);
						
						if (!TextUtils.isEmpty(str17)) {


							// 'false' marks an entry already notified; it counts toward nonHintNum
							// and is not notified again.
							if ("false".equals(str17)) {
								nonHintNum++;
								showHint = false;
							}
							
			
							if (str17.contains("号") && str17.length() >= 4) {
								int index1 = str17.indexOf("提前") + 2;
								int index2 = str17.indexOf("号");
								String ahead = str17.substring(index1, index2);
								try{
									preNo = NumberUtils.parseInt(ahead);
								}catch(Exception e) {
									preNo = 5;
								}
							}
						}
					}
			
					if (showHint) {
						// Because of the second test, an entry notifies whenever 5 or fewer
						// remain, even if a saved preNo is lower. Example: preNo 3 with
						// remainCount 4 notifies; preNo 3 with remainCount 8 does not.
						if ((preNo >= remainCount) || (remainCount <= 5)){
							// Both regNo and curNo must be present; otherwise nothing is saved and
							// the entry is checked again on the next poll.
							if ((!TextUtils.isEmpty(str10)) && (!TextUtils.isEmpty(str13))) {

								JSONObject localJSONObject7 = new JSONObject();
								// Saving 'false' makes the next poll skip this entry and count it
								// toward stopping realtime polling.
								JsonUtils.putValue(localJSONObject7, str7, "false");
								SecondaryFileStore.saveDownload2Json(localJSONObject7, str7);
								
								Intent localIntent5 = new Intent(parent.context,
										StartupActivity.class);
								if (parent.isAppInForeground())
									localIntent5 = new Intent(parent.context,
											MainActivity.class);
								localIntent5.putExtra("fromHome",
										"homeToNumberActivityNoLogin");
								localIntent5.putExtra("pushHosId", str14);
								// When regNo is at or above curNo, the waiting message is posted;
								// when it is below, the passed-number message is. Example: regNo
								// 20 with curNo 18 is still waiting, and regNo 15 with curNo 18
								// has passed.
								if (NumberUtils.parseInt(str10) >= NumberUtils
										.parseInt(str13))
									parent.showNotification(
											parent.context,
											str8 + " " + str9,
											Html.fromHtml("当前叫到："
													+ "<font color='#f55100'>"
													+ str13
													+ "</font>"
													+ "号，您的就诊序号："
													+ "<font color='#f55100'>"
													+ str10
													+ "</font>"
													+ "号，前面等待就诊："
													+ "<font color='#f55100'>"
													+ str11 + "</font>" + "人"),
											localIntent5, 1);
								else {
									parent.showNotification(
											parent.context,
											str8 + " " + str9,
											Html.fromHtml("当前叫到："
													+ "<font color='#f55100'>"
													+ str13
													+ "</font>"
													+ "号，已经过号，您的就诊序号："
													+ "<font color='#f55100'>"
													+ str10 + "</font>" + "号"),
											localIntent5, 1);
								}
			
							}
						}
					}
				}
			
				//判断每一项是否都通知过了，如果都通知了 则通知全部都停止
				if (nonHintNum == localJSONArray1.length()) {
					// Once every entry was already marked 'false' before this pass, beginRealTime
					// is turned off and NoticePollTask stops starting RealtimeCallThread. Entries
					// notified in this pass count only from the next poll.
					AppPrefs.putBoolean("beginRealTime", false);
				}
				else {
					AppPrefs.putBoolean("beginRealTime", true);
				}
			}

			if ((localJSONArray1 == null) || (localJSONArray1.length() == 0)) {
				// An empty or missing call list also turns realtime polling off.
				AppPrefs.putBoolean("beginRealTime", false);
			}

			// SMS notices are handled for every reply with a data object, even when the call list
			// is empty.
			parent.handleSmsNotices(localJSONObject);
		}
	}
	
	/**
	 * 判断当前应用程序处于前台还是后台
	 * */
	@SuppressWarnings("deprecation")
	public final boolean isAppInForeground() {
		// Returns true only if one of up to 100 running tasks has both its top and its base
		// activity in this app's package. getRunningTasks is deprecated, and on newer Android
		// versions it may report only the caller's own tasks.
		List<RunningTaskInfo> taskList = ((ActivityManager)context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(100);
		boolean isAppInForeground = false;
		ComponentName cnTop;
		ComponentName cnBottom;
		for (RunningTaskInfo info : taskList){
			cnTop = info.topActivity;
			cnBottom = info.baseActivity;
			String str = "正在运行的=" + cnTop.getPackageName()+ " 后台运行的=" 
					+ cnBottom.getPackageName() + " 当前="+ context.getPackageName();
			
			if (cnTop.getPackageName().equals(context.getPackageName())
					&& cnBottom.getPackageName().equals(context.getPackageName())) {
				isAppInForeground = true;
				break;
			}
		}
		return isAppInForeground;
	}
	
	@Override 
	public void onStart(Intent intent, int startid) { 
		super.onStart(intent, startid);
	} 
	
	
	@Override 
	public void onDestroy() {
	    String msg = "NoticeService onDestroy..mTimer=" + timer;
	    // Cancelling the timer stops later ticks; threads that a tick has already started keep
	    // running until they finish.
	    timer.cancel();
	    super.onDestroy();
	}

 
}
