/*
 * Handles bulletin list replies for NoticeActivity. Only request kind 1 is processed, and any
 * other kind returns without touching anything, including progress. On code "0" it updates
 * hasNextPage and nextPage from the pager, and finishes either the refresh or the load-more on
 * refreshListView according to isRefreshing. It then appends each bulletin as a BulletinItem to
 * noticeList and notifies the adapter. A failure code or an unparseable reply only finishes the
 * refresh with a null label, showing the server message when there is one.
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

final class NoticeListCallback
    implements DownloadCallback
{

    NoticeListCallback(NoticeActivity noticeactivity)
    {
        activity = noticeactivity;
    }

    @Override
    public final void onResult(String s, int i)
    {
        // j starts at 0 here because the loop below has no init clause.
        int j = 0;
        JSONObject jsonobj = JsonUtils.parseObject(s);
        if (i == 1)
        {
            if (jsonobj != null)
            {
                if ("0".equals(JsonUtils.getString(jsonobj, "code")))
                {
                    JSONObject jsonobj1 = JsonUtils.getJsonObject(jsonobj, "data");
                    JSONObject jsonobj2 = JsonUtils.getJsonObject(jsonobj1, "bulletinList");
                    JSONArray jsonarray = JsonUtils.getJsonArray(jsonobj2, "result");
                    JSONObject jsonobj3 = JsonUtils.getJsonObject(jsonobj2, "pager");
                    if (jsonobj3 != null)
                    {
                        String s1 = JsonUtils.getString(jsonobj3, "hasNextPage");
                        String s2 = JsonUtils.getString(jsonobj3, "nextPage");
                        // Only the exact string "true" counts. For example, "true" with nextPage
                        // "4" sets hasNextPage true and nextPage 4. Any other value clears
                        // hasNextPage and leaves nextPage unchanged.
                        if ("true".equals(s1) == true)
                        {
                            activity.hasNextPage = true;
                            activity.nextPage = NumberUtils.parseInt(s2);
                        } else
                        {
                            activity.hasNextPage = false;
                        }
                    }
                    // The current time, formatted as yyyy-MM-dd HH:mm:ss, is the label passed to
                    // whichever completion call isRefreshing selects.
                    if (activity.isRefreshing)
                    {
                        String s4 = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                        activity.refreshListView.onRefreshComplete(s4);
                    } else
                    {
                        String s3 = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                        activity.refreshListView.onLoadMoreComplete(s3);
                    }
                    // Items are appended after the existing ones. NoticePullRefreshListener
                    // empties the list before a refresh, so a refresh replaces the list while a
                    // load-more extends it.
                    if (jsonarray != null && jsonarray.length() > 0)
                    {
                        for (; j < jsonarray.length(); j++)
                        {
                            JSONObject jsonobj4 = JsonUtils.getObjectAt(jsonarray, j);
                            if (jsonobj4 != null)
                            {
                                String s5 = JsonUtils.getString(jsonobj4, "bulletinId");
                                String s6 = JsonUtils.getString(jsonobj4, "bulletinTitle");
                                String s7 = JsonUtils.getString(jsonobj4, "bulletinContent");
                                String s8 = JsonUtils.getString(jsonobj4, "bulletinDate");
                                String s9 = JsonUtils.getString(jsonobj4, "bulletinSource");
                                BulletinItem bulletinitem3 = new BulletinItem();
                                bulletinitem3.setBulletinId(s5);
                                bulletinitem3.setTitle(s6);
                                bulletinitem3.setContent(s7);
                                bulletinitem3.setDate(s8);
                                bulletinitem3.setSource(s9);
                                activity.noticeList.add(bulletinitem3);
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                } else
                {
                    // On a failure code, onRefreshComplete is called with null even when the
                    // request was a load-more.
                    activity.refreshListView.onRefreshComplete((String) null);
                    String s10 = JsonUtils.getString(jsonobj, "message");
                    if (!TextUtils.isEmpty(s10))
                    {
                        DialogUtils.showDialog(activity, activity.getString(R.string.hint), s10);
                    }
                }
            } else
            {
                activity.refreshListView.onRefreshComplete((String) null);
            }
            // Every kind-1 reply, successful or not, dismisses progressHelper.
            activity.progressHelper.dismiss();
        }
    }

    final NoticeActivity activity;
}
