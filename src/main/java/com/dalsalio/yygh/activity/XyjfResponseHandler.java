/*
 * Handles XyjfActivity replies: id 1 carries a page of records and id 2 the rule and usage
 * bulletins. A page reply appends one XyjfItem per entry of data.xydList to the shared records
 * list. It also updates the paging state from data.page, which the scroll listener reads to decide
 * when to load more, and toggles the empty view. A bulletin reply stores both HTML strings and
 * opens the rule dialog.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;
import com.dalsalio.yygh.data.XyjfItem;

final class XyjfResponseHandler implements DownloadCallback {
	XyjfResponseHandler(final XyjfActivity activity) {
		this.activity = activity;
	}

	final XyjfActivity activity;

	@Override
	public final void onResult(String json, int id) {
		JSONObject result = JsonUtils.parseObject(json);
		if (id == 1) {
			if (result != null) {
				if ("0".equals(JsonUtils.getString(result, "code"))) {
					JSONObject data = JsonUtils.getJsonObject(result, "data");
					JSONArray xydList = JsonUtils.getJsonArray(data, "xydList");
					// Records are appended rather than replaced; the refresh listener clears the
					// list before it requests page 1.
					if (data != null && xydList != null) {
						JSONObject page = JsonUtils.getJsonObject(data, "page");
						if (page != null) {
							String hasNextPage = JsonUtils.getString(page,
									"hasNextPage");
							String nextPage = JsonUtils.getString(page,
									"nextPage");
							// hasNextPage must be the exact string "true" to keep loading enabled,
							// and nextPage then becomes the page for the next request.
							if ("true".equals(hasNextPage)) {
								activity.isLoadingMore = true;
								activity.currentPage = NumberUtils
										.parseInt(nextPage);
							} else {
								activity.isLoadingMore = false;
							}
						}
						if (xydList != null && xydList.length() > 0) {
							for (int index = 0; index < xydList.length(); index++) {
								JSONObject item = JsonUtils.getObjectAt(
										xydList, index);
								if (item != null) {
									String description = JsonUtils.getString(
											item, "ms");
									String hospitalName = JsonUtils.getString(
											item, "yymc");
									String departmentName = JsonUtils
											.getString(item, "ksmc");
									String doctorName = JsonUtils.getString(
											item, "ysxm");
									String category = JsonUtils.getString(item,
											"fz");
									String closeTime = JsonUtils.getString(item,
											"gbsj");
									String type = JsonUtils.getString(item,
											"lx");

									XyjfItem xyjfItem = new XyjfItem();
									xyjfItem.setDescription(description);
									xyjfItem.setCategory(category);
									xyjfItem.setCloseTime(closeTime);
									xyjfItem.setType(type);
									xyjfItem.setHospitalName(hospitalName);
									xyjfItem.setDepartmentName(departmentName);
									xyjfItem.setDoctorName(doctorName);

									activity.records.add(xyjfItem);
								}
							}
						}
						activity.recordAdapter.notifyDataSetChanged();
					}
				}
				// This runs for every parsed id-1 reply, even one with a non-zero code, so a
				// failed first page shows the empty view.
				if (activity.records == null || activity.records.isEmpty()) {
					activity.emptyView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
				}
			}
			// The refresh listener sets showProgress and the scroll listener clears it, so only
			// refresh replies finish the pull header.
			if (activity.showProgress) {
				activity.listView
						.onRefreshComplete(DateUtils.formatDate(
								new Date(), "yyyy-MM-dd HH:mm:ss"));
			}

		} else if (id == 2 && result != null) {
			// A bulletin reply that fails to parse or has a non-zero code leaves ruleHtml and
			// usageHtml unchanged and opens no dialog.
			if ("0".equals(JsonUtils.getString(result, "code"))) {
				JSONObject data = JsonUtils.getJsonObject(result, "data");
				if (data != null) {
					JSONObject gzblt = JsonUtils.getJsonObject(data, "gzblt");
					JSONObject syblt = JsonUtils.getJsonObject(data, "syblt");
					if (gzblt != null) {
						String content = JsonUtils.getString(gzblt,
								"bulletinContent");
						activity.ruleHtml = content;
					}
					if (syblt != null) {
						String content = JsonUtils.getString(syblt,
								"bulletinContent");
						activity.usageHtml = content;
					}
					// The dialog opens even if one bulletin was missing; the next click then
					// queries again, because the click listener needs both strings non-empty.
					XyjfActivity.showRuleDialog(activity);
				}
			}
		}
		// Runs for every reply of every id, so the progress dialog closes whatever the result.
		activity.progressDialog.dismiss();
	}
}
