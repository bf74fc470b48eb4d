/*
 * Handles each network reply for the check screen and picks a path by responseFlag. The
 * report-list reply fills or extends activity.reports and updates the paging fields. The two
 * single-report replies each save the whole reply JSON to a temporary file named after the report
 * ID, store that ID in AppPrefs under checkInspectId and open the matching detail activity; their
 * errors appear as hint dialogs. All paths work on state owned by CheckActivity, and the progress
 * helper is dismissed at the end of each call.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.CheckItem;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DownloadCallback that writes straight into the package-visible fields of the CheckActivity it
 * was built with and keeps no state of its own.
 */
final class CheckResponseListener
  implements DownloadCallback
{
  final CheckActivity activity;

  CheckResponseListener(CheckActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(String result, int responseFlag)
  {
    Log.i("yygh", "onDataRecv:");
    // Parsed once and shared by all three branches; the two single-report branches do no UI work
    // when parsing gives null.
    JSONObject returnJson = JsonUtils.parseObject(result);
    // Only the first matching flag is handled; a flag that matches none of the three still reaches
    // the dismissal at the end.
    if (responseFlag == activity.repRequestType)
    {
      // Only a code of "0" counts as success; any other code, or none, shows the empty-state view
      // and leaves the list alone.
      if ("0".equals(JsonUtils.getString(returnJson, "code")))
      {
        activity.noMessageView.setVisibility(View.GONE);
        JSONObject dataJson = JsonUtils.getJsonObject(returnJson, "data");
        if (dataJson != null)
        {
          JSONObject pageJson = JsonUtils.getJsonObject(dataJson, "page");
          // Without a page object, loadingMore and pageNo keep whatever values they had before.
          if (pageJson != null)
          {
            String hasNextPage = JsonUtils.getString(pageJson, "hasNextPage");
            String nextPage = JsonUtils.getString(pageJson, "nextPage");
            // hasNextPage is compared as the text "true"; for example, hasNextPage "true" with
            // nextPage "3" sets loadingMore to true and pageNo to 3.
            if ("true".equals(hasNextPage))
            {
              activity.loadingMore = true;
              activity.pageNo = NumberUtils.parseInt(nextPage);
            }
            else
            {
              activity.loadingMore = false;
            }
          }
          JSONArray repListArray = JsonUtils.getJsonArray(dataJson, "repList");
          if ((repListArray != null) && (repListArray.length() > 0))
          {
            // The list is cleared only when reloadPending is false; otherwise new rows are appended.
            // An empty or missing repList leaves the current rows untouched.
            if (!activity.reloadPending) {
              activity.reports.clear();
            }
            for (int i = 0; i < repListArray.length(); i++)
            {
              // Null entries are skipped, so fewer rows than the array length can be added.
              JSONObject repJson = JsonUtils.getObjectAt(repListArray, i);
              if (repJson != null)
              {
                String itemName = JsonUtils.getString(repJson, "itemName");
                String hosName = JsonUtils.getString(repJson, "hosName");
                String regTime = JsonUtils.getString(repJson, "regTime");
                String repTime = JsonUtils.getString(repJson, "repTime");
                String repType = JsonUtils.getString(repJson, "repType");
                String hosId = JsonUtils.getString(repJson, "hosId");
                String id = JsonUtils.getString(repJson, "id");
                String seqNo = JsonUtils.getString(repJson, "seqNo");
                String patientName = JsonUtils.getString(repJson, "patientName");
                // Each of the nine string fields read above is copied to the matching CheckItem
                // setter without conversion.
                CheckItem report = new CheckItem();
                report.setItemName(itemName);
                report.setHosName(hosName);
                report.setRegTime(regTime);
                report.setRepTime(repTime);
                report.setRepType(repType);
                report.setHosId(hosId);
                report.setId(id);
                report.setPatientName(patientName);
                report.setSeqNo(seqNo);
                activity.reports.add(report);
              }
            }
          }
          // Called even when repList was empty or missing, so the adapter redraws whatever rows
          // are currently held.
          activity.adapter.notifyDataSetChanged();
        }
      }
      else
      {
        activity.noMessageView.setVisibility(View.VISIBLE);
      }
    }
    else if (responseFlag == activity.lisRequestType)
    {
      if (returnJson != null) {
        if ("0".equals(JsonUtils.getString(returnJson, "code")))
        {
          // A lab-report reply needs a report object holding a non-empty items array and a rep
          // object; rep supplies lisId.
          JSONObject reportJson = JsonUtils.getJsonObject(returnJson, "report");
          if (reportJson != null)
          {
            JSONArray itemsJsonArray = JsonUtils.getJsonArray(reportJson, "items");
            if ((itemsJsonArray != null) && (itemsJsonArray.length() > 0))
            {
              JSONObject repJson = JsonUtils.getJsonObject(reportJson, "rep");
              if (repJson != null)
              {
                String repId = JsonUtils.getString(repJson, "lisId");
                // The ID is stored and the reply saved before the detail activity is started.
                AppPrefs.putString("checkInspectId", repId);
                // The file name is the ID followed by activity.checkReportFile, so lisId "42"
                // gives "42" plus that suffix.
                FileStore.saveTmpJson(returnJson, new StringBuilder(String.valueOf(repId)).append(activity.checkReportFile).toString());
                Intent intent = new Intent();
                intent.setClass(activity, CheckReportActivity.class);
                activity.startActivity(intent);
              }
            }
            else
            {
              // An empty or missing items array and a missing report object both show the same
              // platform-error hint.
              DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "平台错误，查询不到相应信息");
            }
          }
          else
          {
            DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "平台错误，查询不到相应信息");
          }
        }
        else
        {
          // Any code other than "0" shows the no-report hint.
          DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
        }
      }
    }
    else if (responseFlag == activity.pacsRequestType)
    {
      if (returnJson != null) {
        if ("0".equals(JsonUtils.getString(returnJson, "code")))
        {
          // An imaging reply needs only a rep object; its pacsId goes under the same
          // checkInspectId key as lisId, so the report opened last overwrites the earlier ID.
          JSONObject repJson = JsonUtils.getJsonObject(returnJson, "rep");
          if (repJson != null)
          {
            String repId = JsonUtils.getString(repJson, "pacsId");
            AppPrefs.putString("checkInspectId", repId);
            // Same naming scheme as the lab branch, with activity.inspectReportFile as the suffix.
            FileStore.saveTmpJson(returnJson, new StringBuilder(String.valueOf(repId)).append(activity.inspectReportFile).toString());
            Intent intent = new Intent();
            intent.setClass(activity, InspectReportActivity.class);
            activity.startActivity(intent);
          }
          else
          {
            DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "平台错误，查询不到相应信息");
          }
        }
        else
        {
          DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
        }
      }
    }
    // Runs after every branch, including unmatched flags and failed parses, so the progress
    // indicator is closed once this callback returns normally.
    activity.progressHelper.dismiss();
  }
}
