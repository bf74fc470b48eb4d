/*
 * Shows the doctors of the department saved in AppPrefs and records on which weekdays each one has
 * free slots. onResume checks that a hospital and a department are chosen, builds the cache file
 * name and the shared normal-slot key from them, then calls queryDoctorList, which shows a
 * progress dialog and starts a QuerySchemeList download with responseHandler. handleSchemeResponse
 * takes a response and has buildSchemeLists turn the raw scheme list into one entry per doctor
 * plus at most one shared normal-slot entry. It then writes the result to the cache file, notifies
 * the adapter and ends the list's refresh or load-more state. Per-doctor weekdays and the best
 * slot level go into ScheduleStatus along the way.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SelectDoctorAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.ScheduleStatus;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择医生
 */
public class SelectDoctorActivity extends BaseActivity {
	ProgressDialogHelper loadingHelper = new ProgressDialogHelper();
	protected DownloadManager serviceClient = new DownloadManager();

	SelectDoctorAdapter adapter = null;
	/**
	 * Request type value passed with every schedule download.
	 */
	int requestType = 1;
	MyListView listView = null;
	/**
	 * Set to true once a query has started; handleSchemeResponse reads it to choose between ending
	 * a pull-to-refresh and ending a load-more.
	 */
	boolean refreshing = false;// 是否正在刷新

	/**
	 * Built in onResume as "h" + hospitalId + "d" + deptHisCode + ".dat", just before the query
	 * whose response handleSchemeResponse writes to it.
	 */
	String cacheFileName = null;
	/**
	 * Built in onResume as "normal" + hospitalId + "d" + deptHisCode; it is the ScheduleStatus key
	 * under which all records without a docId store their weekdays and level.
	 */
	private String normalCacheKey = null;

	/**
	 * 记住哪些医生已经添加过了，不要重复添加
	 */
	HashMap seenDocIds = new HashMap();

	/**
	 * 处理医生排班查询结果
	 */
	static void handleSchemeResponse(SelectDoctorActivity activity,
			JSONObject response) {
		// doctorResp collects the doctors plus the normal entry and is saved to cacheFileName;
		// normalResp receives only the normal entry.
		JSONObject doctorResp = new JSONObject();
		JSONObject normalResp = new JSONObject();
		JSONObject data = JsonUtils.getJsonObject(response, "data");
		// Without a data object nothing is saved, and neither list completion call is made.
		if (data != null) {
			String pltHosId = JsonUtils.getString(data, "pltHosId");
			JSONArray schemes = JsonUtils.getJsonArray(data, "schemeList");
			JsonUtils.putValue(doctorResp, "code", "0");
			JsonUtils.putValue(normalResp, "code", "0");
			// A missing or empty schemeList leaves both objects holding only code "0", and that is
			// what gets cached.
			if (schemes != null && schemes.length() > 0) {
				activity.buildSchemeLists(doctorResp, normalResp, pltHosId,
						schemes);
			}
			FileStore.saveTmpJson(doctorResp, activity.cacheFileName);
			activity.adapter.notifyDataSetChanged();
			long serverTime;
			// curDate is read as a millisecond timestamp; a missing or non-numeric value falls
			// back to the device clock.
			try {
				serverTime = Long.parseLong(JsonUtils.getString(response,
						"curDate"));
				String timeMsg = "服务器返回时间=" + serverTime;
			} catch (Exception e) {
				serverTime = new Date().getTime();
			}
			// The formatted time is handed to whichever list completion matches the request that
			// was started.
			if (activity.refreshing) {
				activity.listView.onRefreshComplete(DateUtils.formatDate(
						serverTime, "yyyy-MM-dd HH:mm:ss"));
			} else {
				activity.listView.onLoadMoreComplete(DateUtils.formatDate(
						serverTime, "yyyy-MM-dd HH:mm:ss"));
			}
		}
	}

	/**
	 * 解析医生排班信息
	 * 
	 * @param schemes
	 */
	final void buildSchemeLists(JSONObject respObj, JSONObject respObj2,
			String hisHosId, JSONArray schemes) {
		// newSchemeList gets one entry per new doctor followed by the normal entry, and newGhList
		// holds only the first normal entry.
		JSONArray newSchemeList = new JSONArray();
		JSONArray newGhList = new JSONArray();// 只有一条普通号的列表
		JSONArray newSchemeList2 = new JSONArray();
		for (int i = 0; i < schemes.length(); i++) {
			JSONObject itr = JsonUtils.getObjectAt(schemes, i);
			if (itr == null) {
				continue;
			}
			String dbgMsg = "医生排班每一个=" + itr.toString();
			String doctorName = JsonUtils.getString(itr, "docName");
			String docId = JsonUtils.getString(itr, "docId");
			String imgSign = JsonUtils.getString(itr, "imgSign");
			String rateDoc = JsonUtils.getString(itr, "rateDoc");
			String pltDocId = JsonUtils.getString(itr, "pltDocId");
			String jpin = JsonUtils.getString(itr, "jpin");
			String qpin = JsonUtils.getString(itr, "qpin");
			String docTitle = JsonUtils.getString(itr, "docTitle");

			String date = JsonUtils.getString(itr, "date");

			// Records with a non-empty docId are doctors; every other record is pooled into the
			// single normal-slot entry in the else branch.
			if (docId != null && !docId.equals("")) {
				// Per-doctor ScheduleStatus key, e.g. hospital "12", department "34" and doctor
				// "56" give "12d3456".
				String cusHosDocId = AppPrefs.getString("hospitalId", null)
						+ "d"
						+ AppPrefs.getString("deptHisCode", null) + docId;
				if (!TextUtils.isEmpty(imgSign)) {// 设置有无号标志
					// An imgSign of 0 marks a slot as available, so only those records add a
					// weekday.
					if (Integer.parseInt(imgSign) == 0) {
						// 1、有号 begin
						int weekIdx = weekdayIndex(date);
						// weekdayIndex returns 7 for an unreadable date and -1 for an unknown
						// weekday character, and both are skipped here.
						if (weekIdx >= 0 && weekIdx < 7) {
							StringBuilder prevDays = ScheduleStatus
									.getWeekdays(cusHosDocId);
							if (prevDays == null) {
								prevDays = new StringBuilder();
							}
							// Weekdays are kept as a string of digits without repeats, e.g. slots
							// on 星期三, then 星期一, then 星期三 again give "20".
							if (!prevDays.toString().contains(
									String.valueOf(weekIdx))) {
								prevDays.append(weekIdx);
							}
							ScheduleStatus.putWeekdays(cusHosDocId, prevDays);
						}
						// 1、有号 end
					}
					// 2、取出有号的号子中最高的等级
					String maxRate = ScheduleStatus.getMaxRate(cusHosDocId);
					// A lower rateLevel ranks higher. The stored sign is replaced when none is
					// stored, or when both signs are recognised and the new one ranks higher: e.g.
					// stored "1" (level 2) and new "3" (level 1) stores "3". An unrecognised sign
					// (level 5) never replaces a stored one.
					if (TextUtils.isEmpty(maxRate)
							|| (((rateLevel(imgSign) < 5)
									&& (rateLevel(maxRate) < 5) && (rateLevel(imgSign) < rateLevel(maxRate))))) {
						ScheduleStatus.putMaxRate(cusHosDocId, imgSign);
					}
					// 2、取出有号的号子中最高的等级
				}

				// Only the first record of a docId builds a list entry; later records for the same
				// doctor just update ScheduleStatus above.
				if (seenDocIds.containsKey(docId)) {// 该医生已添加
				} else {
					JSONObject docInfo = new JSONObject();
					JsonUtils.putValue(docInfo, "docName", doctorName);
					JsonUtils.putValue(docInfo, "docId", docId);
					JsonUtils.putValue(docInfo, "rateDoc", rateDoc);
					JsonUtils.putValue(docInfo, "pltHosId", hisHosId);
					JsonUtils.putValue(docInfo, "pltDocId", pltDocId);
					JsonUtils.putValue(docInfo, "jpin", jpin);
					JsonUtils.putValue(docInfo, "qpin", qpin);
					JsonUtils.putValue(docInfo, "docTitle", docTitle);

					seenDocIds.put(docId, docId);
					newSchemeList.put(docInfo);
					newSchemeList2.put(docInfo);
				}
			} else {// 普通号
				// Same bookkeeping as for doctors, but under normalCacheKey, so all records
				// without a docId share one weekday string and one level.
				if (!TextUtils.isEmpty(imgSign)) {// 设置有无号标志
					if (Integer.parseInt(imgSign) == 0) {
						// 1、有号 begin
						int weekIdx = weekdayIndex(date);
						if (weekIdx >= 0 && weekIdx < 7) {
							StringBuilder prevDays = ScheduleStatus
									.getWeekdays(normalCacheKey);
							if (prevDays == null) {
								prevDays = new StringBuilder();
							}
							if (!prevDays.toString().contains(
									String.valueOf(weekIdx))) {
								prevDays.append(weekIdx);
							}
							ScheduleStatus.putWeekdays(normalCacheKey, prevDays);
						}
						// 1、有号 end
					}
					// 2、取出有号的号子中最高的等级
					String maxRate = ScheduleStatus.getMaxRate(normalCacheKey);
					if (TextUtils.isEmpty(maxRate)
							|| (((rateLevel(imgSign) < 5)
									&& (rateLevel(maxRate) < 5) && (rateLevel(imgSign) < rateLevel(maxRate))))) {
						ScheduleStatus.putMaxRate(normalCacheKey, imgSign);
					}
					// 2、取出有号的号子中最高的等级
				}

				// Only the first normal record becomes an entry, and unlike doctor entries it
				// carries no docTitle.
				if (seenDocIds.containsKey("normal")) {// 普通号已添加
				} else {
					JSONObject docInfo = new JSONObject();
					JsonUtils.putValue(docInfo, "docName", doctorName);
					JsonUtils.putValue(docInfo, "docId", docId);
					JsonUtils.putValue(docInfo, "rateDoc", rateDoc);
					JsonUtils.putValue(docInfo, "pltHosId", hisHosId);
					JsonUtils.putValue(docInfo, "pltDocId", pltDocId);
					JsonUtils.putValue(docInfo, "jpin", jpin);
					JsonUtils.putValue(docInfo, "qpin", qpin);

					seenDocIds.put("normal", "normal");
					newGhList.put(docInfo);
				}
			}
		}
		// 取出普通专家号(如果该科室有普通号)
		try {
			// The normal entry is appended after all doctors; when there is none, get(0) throws
			// and the catch leaves newSchemeList unchanged.
			JSONObject normalInfo = (JSONObject) newGhList.get(0);
			if (normalInfo != null) {
				newSchemeList.put(newSchemeList.length(), normalInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonUtils.putValue(respObj, "schemeList", newSchemeList);
		JsonUtils.putValue(respObj2, "schemeList", newGhList);
	}

	/**
	 * Cancel callback handed to the progress dialog shown by queryDoctorList.
	 */
	private CancelCallback loadingListener = new SelectDoctorLoadListener(this);

	/**
	 * 查询医生列表
	 */
	final void queryDoctorList() {
		// The request body is {"deptId": saved department code, "type": 3}.
		JSONObject respObj = new JSONObject();
		try {
			respObj.put("deptId", AppPrefs.getString("deptHisCode", null));
			respObj.put("type", 3);

			String msgDbg = "选择医生=" + respObj.toString();

			loadingHelper.show(this, "正在查询医生列表中...", loadingListener);
			serviceClient.startDownload("schemeService",
					"QuerySchemeList", respObj.toString(),
					"MT2", responseHandler, requestType);
			// Set after the download is started, so the matching response ends a refresh rather
			// than a load-more.
			refreshing = true;
		} catch (JSONException e) {
			// Reached only if building the request fails, which happens before the dialog or the
			// download is started.
			String logMessage = "SelectDoctorActivity查询医生列表出错"
					+ e.getMessage();
		}
	}

	/**
	 * 清空列表的刷新时间
	 */
	static void clearRefreshTime(SelectDoctorActivity activity) {
		// Passing an empty string clears the refresh time the list shows.
		activity.listView.onRefreshComplete("");
	}

	/**
	 * Download callback given to every schedule request.
	 */
	private DownloadCallback responseHandler = new DoctorScheduleCallback(this);

	/**
	 * 比较级别，值越小级别越高
	 */
	private static int rateLevel(String imgSign) {
		// Ranks a slot sign by its position in "03142": "0" gives 0, "3" gives 1, "1" gives 2, "4"
		// gives 3 and "2" gives 4. Any other sign, or null (whose exception is caught), gives 5.
		try {
			if ("03142".contains(imgSign)) { // 0 > 3 > 1 > 4 > 2
				return "03142".indexOf(imgSign);
			}
		} catch (Exception e) {
		}
		return 5;
	}

	/**
	 * 通过日期解析星期
	 * 
	 * @param date
	 * @return 0-6，其他值表示无效
	 */
	private static int weekdayIndex(String date) {
		// Returns 7 for empty text, text of three characters or fewer, or text without 星期.
		if (TextUtils.isEmpty(date) || date.length() <= 3
				|| !date.contains("星期")) {
			return 7;
		}
		// Takes the single character after 星期. For example "…星期三" yields "三", which is index 2 in
		// "一二三四五六日" (Monday 0 to Sunday 6); a character not in that string gives -1.
		String w = date.substring(date.indexOf("星期") + 2,
				date.indexOf("星期") + 3);
		if (TextUtils.isEmpty(w)) {
			return 7;
		}
		return "一二三四五六日".indexOf(w);
	}

	/**
	 * Click listener for the dialogs shown when no hospital or department has been chosen.
	 */
	private DialogInterface.OnClickListener alertClickListener = new ExitOnClickListener(this);

	@Override
	public final void setTitleText(String title) {
		// Besides setting the title, shows the search button with its icon and click listener.
		super.setTitleText(title);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setBackgroundResource(R.drawable.title_search_select);
		moreButton.setOnClickListener(new SearchDoctorClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 18 with result 7 logs out. For any other request, result 1 is passed up through
		// setResult(1) and this activity finishes, so the chain of screens closes in turn.
		if (requestCode == 18) {
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
		} else {
			if (resultCode == 1) {// 结束本activity和它的子activity
				setResult(1);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_doctor);
		// The image loader attached here is detached in onDestroy.
		ImageLoaderThread.attach(this);
		setTitleText("选择医生");

		adapter = new SelectDoctorAdapter(this);
		listView = (MyListView) findViewById(R.id.list1);

		listView.setAdapter(adapter);
		// Pull-to-refresh is wired to a network retry listener.
		listView.setOnRefreshListener(new NetworkRetryListener(this));
	}

	@Override
	protected void onDestroy() {
		// Ends the pending download and dialog before teardown; the detach pairs with the attach
		// in onCreate.
		serviceClient.cancel();
		loadingHelper.dismiss();
		ImageLoaderThread.detach();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rest of resume runs only when checkLockScreen returns true.
		if (ImageLockGuard.checkLockScreen(this)) {
			MobclickAgent.onResume(this);
			MobclickAgent.onEvent(this, "selectDoctorEvent");

			// When the hospital or department is missing, a dialog is shown and the method returns
			// without querying.
			if (AppPrefs.getString("hospitalId", null) == null) {
				DialogUtils.showDialog(SelectDoctorActivity.this, "提示", "您还没有选择医院",
						alertClickListener);
				return;
			}
			if (AppPrefs.getString("deptHisCode", null) == null) {
				DialogUtils.showDialog(SelectDoctorActivity.this, "提示", "您还没有选择科室",
						alertClickListener);
				return;
			}

			// Both keys are rebuilt on every resume, so they follow the current hospital and
			// department before the query below uses them.
			cacheFileName = "h"
					+ AppPrefs.getString("hospitalId", null)
					+ "d"
					+ AppPrefs.getString("deptHisCode", null)
					+ ".dat";
			normalCacheKey = "normal"
					+ AppPrefs.getString("hospitalId", null) + "d"
					+ AppPrefs.getString("deptHisCode", null);

			// Without a network only a toast is shown and no query is started.
			if (!NetworkUtils.isNetworkAvailable(SelectDoctorActivity.this)) {
				showToast(getString(R.string.no_network));
			} else {
				this.queryDoctorList();
			}
		}
	}
}
