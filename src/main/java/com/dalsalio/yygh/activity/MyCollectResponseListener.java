/*
 * Handles every server reply for the collections screen, and the method code picks the branch.
 * Code 1 writes per-type counts into the three tab titles. Codes 2, 3 and 4 append a page of
 * hospitals, doctors or bulletins, record whether a next page exists, and refresh the matching
 * adapter. Code 5 follows a delete by resetting and reloading the one tab named by selectedIndex.
 * Branches 2 to 4 end by calling queryCollectCount, and the progress helper is dismissed after
 * every branch, including codes that match none.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.data.SevenStringBean;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyCollectResponseListener implements DownloadCallback {
	final MyCollectActivity activity;

	MyCollectResponseListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String response, int method) {
		JSONObject json = JsonUtils.parseObject(response);
		if (method == 1) {
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				// Any code other than "0", including a missing one, counts as failure, and the
				// server message is shown only if it is not empty.
				if (!"0".equals(code)) {
					String message = JsonUtils.getString(json, "message");
					if (!TextUtils.isEmpty(message))
						DialogUtils.showDialog(activity, activity.getString(R.string.hint),
								message);
				} else {
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					JSONArray myCollectCount = JsonUtils.getJsonArray(data,
							"myCollectCount");
					if (myCollectCount != null) {
						if (myCollectCount.length() > 0) {
							int afterLength = myCollectCount.length();
							for (int index = 0; index < afterLength; index++) {
								JSONObject collectCountObj = JsonUtils
										.getObjectAt(myCollectCount, index);
								String collectCount = JsonUtils.getString(
										collectCountObj, "collectCount");
								String collectType = JsonUtils.getString(
										collectCountObj, "collectType");
								// collectType 1, 2 and 3 map to the hospital, doctor and news
								// titles, and other types are ignored. For example, type 2 with
								// collectCount 7 sets the doctor tab to 我的医生(7).
								if ("1".equals(collectType))
									activity.hospitalTab.setText("我的医院(" + collectCount
											+ ")");
								else if ("2".equals(collectType))
									activity.doctorTab.setText("我的医生(" + collectCount
											+ ")");
								else if ("3".equals(collectType))
									activity.newsTab.setText("我的资讯(" + collectCount
											+ ")");
							}
						}
					}
				}
			} else {
				String message = JsonUtils.getString(json, "message");
				if (!TextUtils.isEmpty(message))
					DialogUtils.showDialog(activity, activity.getString(R.string.hint),
							message);
			}
		} else if (method == 2) {
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				// On success the empty-state text is hidden before the page is appended.
				if ("0".equals(code)) {
					activity.noMessageView.setVisibility(View.GONE);
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					JSONObject hosList = JsonUtils.getJsonObject(data,
							"hosList");
					JSONArray result = JsonUtils.getJsonArray(hosList, "result");

					JSONObject pager = JsonUtils
							.getJsonObject(hosList, "pager");
					// hospitalLoaded lets the scroll listener fetch more. It becomes true only
					// when hasNextPage is exactly "true", and then nextPage becomes hospitalPage.
					// A missing pager leaves both values unchanged.
					if (pager != null) {
						String hasNextPage = JsonUtils.getString(pager,
								"hasNextPage");
						String nextPage = JsonUtils
								.getString(pager, "nextPage");
						if ("true".equals(hasNextPage)) {
							activity.hospitalLoaded = true;
							activity.hospitalPage = NumberUtils.parseInt(nextPage);
						} else
							activity.hospitalLoaded = false;
					}

					// Entries are appended to the existing list, so pages add up. Null entries are
					// skipped.
					if (result != null) {
						if (result.length() > 0) {
							int len = result.length();
							for (int index = 0; index < len; index++) {
								JSONObject hosObj = JsonUtils.getObjectAt(
										result, index);
								if (hosObj != null) {
									String hosId = JsonUtils.getString(hosObj,
											"hosId");
									String hosName = JsonUtils.getString(
											hosObj, "hosName");
									String hosLevel = JsonUtils.getString(
											hosObj, "hosLevel");
									String rateHos = JsonUtils.getString(
											hosObj, "rateHos");
									String hosAddr = JsonUtils.getString(
											hosObj, "hosAddr");
									String collectId = JsonUtils.getString(
											hosObj, "collectId");
									// Slot order: first is the id, second the name, third the
									// level, fourth the address, fifth the rating and sixth the
									// collectId. The long-click listener reads the sixth slot back
									// for deletion.
									SevenStringBean site = new SevenStringBean();
									site.setFirst(hosId);
									site.setSecond(hosName);
									site.setThird(hosLevel);
									site.setFifth(rateHos);
									site.setFourth(hosAddr);
									site.setSixth(collectId);
									activity.hospitals.add(site);
								}
							}
						}
					}
				} else if (activity.imageOne.getVisibility() == View.VISIBLE) {
					// The empty-state text is set only while the hospital indicator is visible, so
					// a reply for a tab the user has left does not change it.
					activity.noMessageView.setText("您还没有收藏过医院");
					activity.noMessageView.setVisibility(View.VISIBLE);
				}
				// Runs whenever json is not null, whether or not the code was "0".
				activity.hospitalAdapter.notifyDataSetChanged();
			}
			// Called after every hospital reply, including one whose json is null.
			MyCollectActivity.queryCollectCount(activity);
		} else if (method == 3) {
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				if ("0".equals(code)) {
					activity.noMessageView.setVisibility(View.GONE);
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					JSONObject docList = JsonUtils.getJsonObject(data, "docList");
					JSONArray result = JsonUtils.getJsonArray(docList, "result");

					JSONObject pager = JsonUtils.getJsonObject(docList, "pager");
					// Same paging rule as for hospitals: doctorLoaded becomes true only for a
					// hasNextPage of "true", and doctorPage then takes nextPage.
					if (pager != null) {
						String hasNextPage = JsonUtils.getString(pager, "hasNextPage");
						String nextPage = JsonUtils.getString(pager, "nextPage");
						if ("true".equals(hasNextPage)) {
							activity.doctorLoaded = true;
							activity.doctorPage = NumberUtils.parseInt( nextPage);
						} else {
							activity.doctorLoaded = false;
						}
					}

					if (result != null) {
						if (result.length() > 0) {
							int len = result.length();
							for (int index = 0; index < len; index++) {
								JSONObject docObj = JsonUtils.getObjectAt(result, index);
								if (docObj != null) {
									String docId = JsonUtils.getString(docObj, "docId");
									String docName = JsonUtils.getString(docObj, "docName");
									String docTitle = JsonUtils.getString(docObj, "docTitle");
									String rateDoc = JsonUtils.getString(docObj, "rateDoc");
									String collectId = JsonUtils.getString(docObj, "collectId");
									String hosName = JsonUtils.getString(docObj, "hosName");
									String hosId = JsonUtils.getString(docObj, "hosId");
									String deptName = JsonUtils.getString(docObj, "deptName");
									String deptId = JsonUtils.getString(docObj, "deptId");
									String pltHosId = JsonUtils.getString(docObj, "pltHosId");
									String pltDocId = JsonUtils.getString(docObj, "pltDocId");
									// All eleven fields go into DoctorInfo, including pltHosId and
									// pltDocId, which the click listeners pass on as intent
									// extras.
									DoctorInfo doctor = new DoctorInfo();
									doctor.setCollectId(collectId);
									doctor.setDocId(docId);
									doctor.setDocName(docName);
									doctor.setDocTitle(docTitle);
									doctor.setRateDoc(rateDoc);
									doctor.setHosName(hosName);
									doctor.setHosId(hosId);
									doctor.setDeptName(deptName);
									doctor.setDeptId(deptId);
									doctor.setPltDocId( pltDocId);
									doctor.setPltHosId( pltHosId);
									activity.doctors.add(doctor);
								}
							}
						}
					}

				} else if (activity.imageTwo.getVisibility() == View.VISIBLE) {
					// Shown only while the doctor indicator is visible.
					activity.noMessageView.setText("您还没有收藏过医生");
					activity.noMessageView.setVisibility(View.VISIBLE);
				}
				activity.doctorAdapter.notifyDataSetChanged();
			}
			MyCollectActivity.queryCollectCount(activity);
		} else if (method == 4) {
			if (json != null) {
				String code = JsonUtils.getString(json, "code");
				if ("0".equals(code)) {
					activity.noMessageView.setVisibility(View.GONE);
					JSONObject data = JsonUtils.getJsonObject(json, "data");
					JSONObject bulletinList = JsonUtils.getJsonObject(data,
							"bulletinList");
					JSONArray result = JsonUtils.getJsonArray(bulletinList,
							"result");
					JSONObject pager = JsonUtils.getJsonObject(bulletinList,
							"pager");
					// Same paging rule, applied to newsLoaded and newsPage.
					if (pager != null) {
						String hasNextPage = JsonUtils.getString(pager,
								"hasNextPage");
						String nextPage = JsonUtils
								.getString(pager, "nextPage");
						if ("true".equals(hasNextPage)) {
							activity.newsLoaded = true;
							activity.newsPage = NumberUtils.parseInt(nextPage);
						} else {
							activity.newsLoaded = false;
						}
					}
					if (result != null) {
						if (result.length() > 0) {
							int length = result.length();
							for (int index = 0; index < length; index++) {
								JSONObject bulletinObj = JsonUtils.getObjectAt(
										result, index);
								if (bulletinObj != null) {
									String bulletinId = JsonUtils.getString(
											bulletinObj, "bulletinId");
									String bulletinTitle = JsonUtils.getString(
											bulletinObj, "bulletinTitle");
									String collectId = JsonUtils.getString(
											bulletinObj, "collectId");
									String bulletinContent = JsonUtils
											.getString(bulletinObj,
													"bulletinContent");
									String bulletinImg = JsonUtils.getString(
											bulletinObj, "bulletinImg");
									// collectId is kept for deletion; bulletinId, title and
									// content are kept for the detail screen; bulletinImg is
									// stored as well.
									BulletinItem bulletin = new BulletinItem();
									bulletin.setCollectId(collectId);
									bulletin.setBulletinId(bulletinId);
									bulletin.setBulletinTitle(bulletinTitle);
									bulletin.setBulletinContent(bulletinContent);
									bulletin.setBulletinImg(bulletinImg);
									activity.healthItems.add(bulletin);
								}
							}
						}
					}
				} else if (activity.imageThree.getVisibility() == View.VISIBLE) {
					// Shown only while the news indicator is visible.
					activity.noMessageView.setText("您还没有收藏过资讯");
					activity.noMessageView.setVisibility(View.VISIBLE);
				}
				activity.healthAdapter.notifyDataSetChanged();
			}
			MyCollectActivity.queryCollectCount(activity);
		} else if (method == 5) {
			// After a successful delete, the tab named by selectedIndex goes back to page 1 with no
			// next page, and only its list is cleared and reloaded.
			String message = JsonUtils.getString(json, "message");
			String code = JsonUtils.getString(json, "code");
			if ("0".equals(code)) {
				// selectedIndex was set by whichever long-click listener started the delete: 1 for
				// hospitals, 2 for doctors, 3 for bulletins.
				if (activity.selectedIndex == 1) {
					activity.hospitalPage = 1;
					activity.hospitalOffset = 0;
					// Setting loaded to false keeps the scroll listener from fetching more until
					// the reload's pager sets it again.
					activity.hospitalLoaded = false;
					activity.hospitals.clear();
					activity.loadHospitals();
				} else if (activity.selectedIndex == 2) {
					activity.doctorPage = 1;
					activity.doctorOffset = 0;
					activity.doctorLoaded = false;
					activity.doctors.clear();
					activity.loadDoctors();
				} else if (activity.selectedIndex == 3) {
					activity.newsPage = 1;
					activity.newsOffset = 0;
					activity.newsLoaded = false;
					activity.healthItems.clear();
					MyCollectActivity.loadNews(activity);
				}
			}
			// The server message is shown whether or not the delete succeeded.
			if (!TextUtils.isEmpty(message))
				DialogUtils.showDialog(activity, activity.getString(R.string.hint),
						message);
		}
		// Dismissed after whichever branch ran, including a method code that matched none.
		activity.progressHelper.dismiss();
	}
}
