/*
 * When a row in the queue list is tapped, it reads the cached JSON stored under cacheKey and takes
 * the "call" entry for that row. If regNo or curNo is empty, or regNo is at least curNo,
 * remainCount decides what happens. Five or fewer shows a hint dialog. More than five builds one
 * label per count from 5 up to remainCount and passes them, with the entry's id, to
 * showPushChoices.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class NumberListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    NumberListItemClickListener(NumberActivityNoLogin numberactivitynologin)
    {
        activity = numberactivitynologin;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        JSONObject call = FileStore.readTmpJson(activity.cacheKey);
        JSONArray jsonarray = JsonUtils.getJsonArray(call, "call");
        if (jsonarray != null && jsonarray.length() > 0)
        {
            // Row positions are offset by one from array indexes, so position 1 reads the first
            // entry of call.
            JSONObject objectat = JsonUtils.getObjectAt(jsonarray, i - 1);
            if (objectat != null)
            {
                String msg = (new StringBuilder("\u70B9\u51FB\u8BBE\u7F6Epush=")).append(objectat.toString()).append(" ").append(i).toString();
                String remains = JsonUtils.getString(objectat, "remainCount");
                String regNo = JsonUtils.getString(objectat, "regNo");
                String sourceId = JsonUtils.getString(objectat, "id");
                String curNo = JsonUtils.getString(objectat, "curNo");
                // When both numbers are present and regNo is below curNo, the tap does nothing.
                if (TextUtils.isEmpty(regNo) || TextUtils.isEmpty(curNo)
                        || NumberUtils.parseInt(regNo) >= NumberUtils.parseInt(curNo))
                {
                    // Any exception from parsing or showing the dialog is caught and ignored.
                    try
                    {
                        int k = NumberUtils.parseInt(remains);
                        if (k <= 5)
                        {
                            DialogUtils.showDialog(activity, "\u63D0\u793A", "\u8DDD\u79BB\u60A8\u7684\u53F7\u5B50\u5DF2\u5C11\u4E8E5\u4EBA\uFF0C\u8BF7\u5728\u73B0\u573A\u7B49\u5019\u3002");
                        } else
                        {
                            ArrayList arraylist = new ArrayList();
                            // Example: remainCount 8 gives labels for 5, 6, 7 and 8, then the loop
                            // exits at j = 9.
                            int j = 5;
                            do
                            {
                                if (j > k)
                                {
                                    NumberActivityNoLogin.showPushChoices(activity, arraylist, sourceId);
                                    break;
                                }
                                StringBuilder stringbuilder = new StringBuilder("\u63D0\u524D");
                                String s = (new StringBuilder(String.valueOf(stringbuilder.append(j).toString()))).append("\u53F7").toString();
                                arraylist.add(s);
                                j++;
                            } while(true);
                        }
                    }
                    catch (Exception exception) { }
                }
            }
        }
    }

    final NumberActivityNoLogin activity;
}
