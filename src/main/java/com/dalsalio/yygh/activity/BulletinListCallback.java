/*
 * Handles the server reply for one page of bulletins on JzhdActivity. It parses the JSON, updates
 * the activity's paging state, ends the list's refresh or load-more indicator, appends each parsed
 * record to the shared notices list and refreshes the adapter. Only request code 1 is processed.
 * Error replies and unparseable text end the refresh with a null label. The loading dialog is
 * dismissed on every code-1 path, so it is expected to be showing when the request is sent.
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

final class BulletinListCallback implements DownloadCallback {
    final JzhdActivity activity;

    BulletinListCallback(JzhdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String responseJson, int requestCode) {
        String hasNextPage;
        String nextPage;

        JSONObject objJson = JsonUtils.parseObject(responseJson);
        // Replies with any other request code are ignored entirely, leaving the loading dialog and
        // list state untouched.
        if (requestCode == 1) {
            String responseText = "返回=" + objJson;
            if (objJson != null) {
                // Only the string "0" in code counts as success; any other value, including a
                // missing code, goes to the error branch.
                if ("0".equals(JsonUtils.getString(objJson, "code"))) {
                    JSONObject objData = JsonUtils.getJsonObject(objJson, "data");
                    JSONObject objRecords = JsonUtils.getJsonObject(objData, "bulletinList");
                    JSONArray arrRecords = JsonUtils.getJsonArray(objRecords, "result");
                    JSONObject pager = JsonUtils.getJsonObject(objRecords, "pager");
                    // Without a pager object the paging fields keep their earlier values. When
                    // hasNextPage is "true", refreshing becomes true and page takes the parsed
                    // nextPage value for the next load; any other value sets refreshing to false.
                    if (pager != null) {
                        hasNextPage = JsonUtils.getString(pager, "hasNextPage");
                        nextPage = JsonUtils.getString(pager, "nextPage");
                        if ("true".equals(hasNextPage)) {
                            this.activity.refreshing = true;
                            this.activity.page = NumberUtils.parseInt(nextPage);
                        } else {
                            this.activity.refreshing = false;
                        }
                    }
                    // reachedEnd selects the kind of completion: a pull-to-refresh completion or a
                    // load-more completion, each labelled with the current time.
                    if (this.activity.reachedEnd) {
                        this.activity.noticeList.onRefreshComplete(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        this.activity.noticeList.onLoadMoreComplete(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    // Records are appended rather than replacing earlier ones, which is why the
                    // refresh listener clears notices before asking for page 1; null entries in
                    // the array are skipped.
                    if (arrRecords != null && arrRecords.length() > 0) {
                        for (int i = 0; i < arrRecords.length(); i++) {
                            JSONObject item = JsonUtils.getObjectAt(arrRecords, i);
                            if (item != null) {
                                String bulletinId = JsonUtils.getString(item, "bulletinId");
                                String bulletinTitle = JsonUtils.getString(item, "bulletinTitle");
                                String bulletinContent = JsonUtils.getString(item, "bulletinContent");
                                String bulletinDate = JsonUtils.getString(item, "bulletinDate");
                                String bulletinSource = JsonUtils.getString(item, "bulletinSource");
                                BulletinItem notice = new BulletinItem();
                                notice.setId(bulletinId);
                                notice.setTitle(bulletinTitle);
                                notice.setContent(bulletinContent);
                                notice.setDate(bulletinDate);
                                notice.setSource(bulletinSource);
                                notice.setLinkPath(JsonUtils.getString(item, "linkPath"));
                                this.activity.notices.add(notice);
                            }
                        }
                    }
                    this.activity.noticeAdapter.notifyDataSetChanged();
                } else {
                    // The hint dialog appears only when the server supplied a non-empty message.
                    this.activity.noticeList.onRefreshComplete(null);
                    String message = JsonUtils.getString(objJson, "message");
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialog(this.activity, this.activity.getString(R.string.hint), message);
                    }
                }
            } else {
                this.activity.noticeList.onRefreshComplete(null);
            }
            this.activity.loadingDialog.dismiss();
        }
    }
}
