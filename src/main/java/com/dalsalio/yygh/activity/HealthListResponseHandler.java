/*
 * Handles the health bulletin list download for HealthListActivity. For response type 1 with code
 * "0" it reads the paging block, stops whichever indicator listEnded selects with a timestamp,
 * turns each "list" entry into a BulletinItem appended to items, and notifies the adapter. Any
 * other code stops the indicator and may show the server message. The progress dialog is dismissed
 * for every type 1 response, parsed or not, and other types are ignored.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.util.DateUtils;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class HealthListResponseHandler implements DownloadCallback {

	final HealthListActivity activity;

	HealthListResponseHandler(HealthListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String body, int responseType) {
		JSONObject responseJson = JsonUtils.parseObject(body);
		if (responseType == 1) {
			if (responseJson != null) {
				if ("0".equals(JsonUtils.getString(responseJson, "code"))) {
					JSONObject dataJson = JsonUtils.getJsonObject(responseJson, "data");
					JSONArray jsonArray = JsonUtils.getJsonArray(dataJson, "list");
					JSONObject pageJson = JsonUtils.getJsonObject(dataJson, "page");

					if (pageJson != null) {
						String hasNextPage = JsonUtils.getString(pageJson, "hasNextPage");
						String nextPage = JsonUtils.getString(pageJson, "nextPage");

						// loading records whether another page exists; the scroll listener loads
						// more only while it is true, and page then holds the server's next page
						// number.
						if ("true".equals(hasNextPage)) {
							activity.loading = true;
							activity.page = NumberUtils.parseInt(nextPage);
						} else {
							activity.loading = false;
						}
					}
					// listEnded is true after a pull-to-refresh, so the refresh header stops;
					// otherwise the load-more indicator stops. Both get the current time formatted
					// as yyyy-MM-dd HH:mm:ss.
					if (activity.listEnded) {
						activity.listView.onRefreshComplete(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
					} else {
						activity.listView.onLoadMoreComplete(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
					}

					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject itemJson = JsonUtils.getObjectAt(jsonArray, i);
							if (itemJson != null) {
								String bulletinId = JsonUtils.getString(itemJson, "bulletinId");
								String bulletinTitle = JsonUtils.getString(itemJson, "bulletinTitle");
								String bulletinContent = JsonUtils.getString(itemJson, "bulletinContent");
								String bulletinDate = JsonUtils.getString(itemJson, "bulletinDate");
								String bulletinSource = JsonUtils.getString(itemJson, "bulletinSource");
								String bulletinImg = JsonUtils.getString(itemJson, "bulletinImg");

								BulletinItem bulletinItem = new BulletinItem();
								bulletinItem.setBulletinId(bulletinId);
								bulletinItem.setBulletinTitle(bulletinTitle);
								bulletinItem.setBulletinContent(bulletinContent);
								bulletinItem.setBulletinDate(bulletinDate);
								bulletinItem.setBulletinSource(bulletinSource);
								bulletinItem.setBulletinImg(bulletinImg);

								// Items are appended, so a refresh depends on the list having been
								// cleared first; entries that are not objects are skipped.
								activity.items.add(bulletinItem);
							}
						}
					}
					activity.adapter.notifyDataSetChanged();
				} else {
					// On failure the indicator chosen by listEnded stops, and the alert appears only for
					// a non-empty message.
					if (activity.listEnded) {
						activity.listView.onRefreshComplete(null);
					} else {
						activity.listView.onLoadMoreComplete(null);
					}
					String message = JsonUtils.getString(responseJson, "message");
					if (!TextUtils.isEmpty(message)) {
						DialogUtils.showDialog(activity, activity.getString(R.string.hint), message);
					}
				}
			}
			activity.progressDialog.dismiss();
		}
	}
}
