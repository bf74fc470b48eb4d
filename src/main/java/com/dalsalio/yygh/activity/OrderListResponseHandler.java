/*
 * Turns the order record download into the list on the order record screen. Status 1 replaces the
 * records and status 2 appends a further page; both read the page block to set the activity's
 * loading flag and next page number, which OrderListScrollListener uses to ask for more. Failures
 * empty the list, show the empty view and, where there is a message, a dialog.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.OrderRecord;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderListResponseHandler implements DownloadCallback{

  OrderListResponseHandler(OrderRecordActivity paramOrderRecordActivity) {
    activity = paramOrderRecordActivity;
  }

  final OrderRecordActivity activity;

  @Override
  public final void onResult(String paramString, int paramInt) {
    // Parsed once up front, since both status branches read the same object.
    JSONObject result = JsonUtils.parseObject(paramString);
    
    String message = "预约记录=" + paramString;
    // Status 1 clears the list before filling it, so the rows always match a single response.
    if (paramInt == 1)
      if (result != null) {
        String flag = JsonUtils.getString(result, "code");
        if (("0".equals(flag))) {
          // 查询成功
          JSONObject result2 = JsonUtils.getJsonObject(result, "data");
          JSONArray arraylist = JsonUtils.getJsonArray(result2,"orderList");
          // Both the "data" object and its "orderList" array must be present; otherwise the list
          // is cleared and the empty view shown.
          if ((result2 != null) && (arraylist != null)) {
          // Without a page block, the loading flag and page number keep their previous values.
          JSONObject localJSONObject2 = JsonUtils.getJsonObject(result2,"page");
          if (localJSONObject2 != null) {
            String str1 = JsonUtils.getString(localJSONObject2,"hasNextPage");
            String str2 = JsonUtils.getString(localJSONObject2,"nextPage");
            // Only the exact string "true" enables more loading; for example, hasNextPage "true"
            // and nextPage "3" set loading on and pageNo to 3.
            if ("true".equals(str1)) {
              activity.loading = true;
              activity.pageNo = NumberUtils.parseInt(str2);
            } else {
              activity.loading = false;
            }
          }
          // Records are always replaced; an empty array empties the list and shows the empty view.
          activity.records.clear();
          activity.emptyView.setVisibility(arraylist.length() > 0 ? View.GONE : View.VISIBLE);
          if ((arraylist != null) && (arraylist.length() > 0)) {
            // Entries that are not JSON objects are skipped, so the list can hold fewer rows than
            // the array length.
            for (int a = 0; a < arraylist.length(); a++) {
                final JSONObject localJSONObject3 = JsonUtils.getObjectAt(arraylist,a);
                if (localJSONObject3 != null){
                String deptId = JsonUtils.getString(localJSONObject3,"deptId");
                String deptName = JsonUtils.getString(localJSONObject3,"deptName");
                String docId = JsonUtils.getString(localJSONObject3,"docId");
                String docName = JsonUtils.getString(localJSONObject3,"docName");
                String hosId = JsonUtils.getString(localJSONObject3,"hosId");
                String hosName = JsonUtils.getString(localJSONObject3,"hosName");
                String judgeDate = JsonUtils.getString(localJSONObject3,"judgeDate");
                String orderDate = JsonUtils.getString(localJSONObject3,"orderDate");
                String numTime = JsonUtils.getString(localJSONObject3,"numTime");
                String orderId = JsonUtils.getString(localJSONObject3,"orderId");
                String orderNumber = JsonUtils.getString(localJSONObject3,"orderNumber");
                String orderState = JsonUtils.getString(localJSONObject3,"orderState");
                String orderTimeSign = JsonUtils.getString(localJSONObject3,"orderTimeSign");
                String pltDocId = JsonUtils.getString(localJSONObject3,"pltDocId");
                String pltHosId = JsonUtils.getString(localJSONObject3,"pltHosId");
                String qhzt = JsonUtils.getString(localJSONObject3,"qhzt");
                String ratFlag = JsonUtils.getString(localJSONObject3,"ratFlag");
                String regFee = JsonUtils.getString(localJSONObject3,"regFee");
                String takeCode = JsonUtils.getString(localJSONObject3,"takeCode");
                String callStatus = JsonUtils.getString(localJSONObject3,"callStatus");
                String lisStatus = JsonUtils.getString(localJSONObject3,"lisStatus");
                // Each field is copied as a string with its JSON key unchanged; missing keys give
                // whatever JsonUtils.getString returns for them.
                OrderRecord localOrderRecord = new OrderRecord();
                localOrderRecord.setDeptId(deptId);
                localOrderRecord.setDeptName(deptName);
                localOrderRecord.setDocId(docId);
                localOrderRecord.setDocName(docName);
                localOrderRecord.setHosId(hosId);
                localOrderRecord.setHosName(hosName);
                localOrderRecord.setJudgeDate(judgeDate);
                localOrderRecord.setOrderDate(orderDate);
                localOrderRecord.setNumTime(numTime);
                localOrderRecord.setOrderId(orderId);
                localOrderRecord.setOrderNumber(orderNumber);
                localOrderRecord.setOrderState(orderState);
                localOrderRecord.setOrderTimeSign(orderTimeSign);
                localOrderRecord.setPltDocId(pltDocId);
                localOrderRecord.setPltHosId(pltHosId);
                localOrderRecord.setQhzt(qhzt);
                localOrderRecord.setRatFlag(ratFlag);
                localOrderRecord.setRegFee(regFee);
                localOrderRecord.setTakeCode(takeCode);
                localOrderRecord.setCallStatus(callStatus);
                localOrderRecord.setLisStatus(lisStatus);
                activity.records.add(localOrderRecord);
                }
            }
          } 
          // The adapter is notified only on this path; the error paths below change the records
          // without notifying it.
          activity.recordAdapter.notifyDataSetChanged();
          } else {
            activity.records.clear();
            activity.emptyView.setVisibility(View.VISIBLE);
          }
        } else {
          activity.records.clear();
          activity.emptyView.setVisibility(View.VISIBLE);
          String hinStr = JsonUtils.getString(result, "data");
          if (!TextUtils.isEmpty(hinStr)) {
            DialogUtils.showDialog(activity, activity
								.getResources()
								.getString(R.string.hint),
								hinStr);
          }
        }
      } else {
        // A response that does not parse as a JSON object is treated as having no records.
        activity.records.clear();
        activity.emptyView.setVisibility(View.VISIBLE);
        DialogUtils.showDialog(activity,
            activity.getResources()
              .getString(R.string.hint),
            "没有预约记录");
      }
      else if (paramInt == 2)
      if (result != null) {
        String str11 = JsonUtils.getString(result, "code");
        if (("0".equals(str11))) {
          JSONObject localJSONObject5 = JsonUtils.getJsonObject(result, "data");
          if (localJSONObject5 != null) {
            // The empty view is hidden as soon as "data" exists, even if no order list comes with
            // it.
            activity.emptyView.setVisibility(View.GONE);
            JSONObject localJSONObject6 = JsonUtils.getJsonObject(localJSONObject5,"page");
            if (localJSONObject6 != null) {
              String str13 = JsonUtils.getString(localJSONObject6,"hasNextPage");
              String str14 = JsonUtils.getString(localJSONObject6,"nextPage");
              if ("true".equals(str13)) {
                activity.loading = true;
                activity.pageNo = NumberUtils.parseInt(str14);
              } else {
                activity.loading = false;
              }
            }
            JSONArray recordsList = JsonUtils.getJsonArray(localJSONObject5,"orderList");
            // Records are added to the existing list without clearing it, so each further page
            // extends what is already shown.
            if ((recordsList != null) && (recordsList.length() > 0)) {
              for (int i = 0; i < recordsList.length(); i++) {
                  JSONObject localJSONObject7 = JsonUtils.getObjectAt(recordsList,i);
                  if (localJSONObject7 != null){
                  String deptId = JsonUtils.getString(localJSONObject7,"deptId");
                  String deptName = JsonUtils.getString(localJSONObject7,"deptName");
                  String docId = JsonUtils.getString(localJSONObject7,"docId");
                  String docName = JsonUtils.getString(localJSONObject7,"docName");
                  String hosId = JsonUtils.getString(localJSONObject7,"hosId");
                  String hosName = JsonUtils.getString(localJSONObject7,"hosName");
                  String judgeDate = JsonUtils.getString(localJSONObject7,"judgeDate");
                  String orderDate = JsonUtils.getString(localJSONObject7,"orderDate");
                  String numTime = JsonUtils.getString(localJSONObject7,"numTime");
                  String orderId = JsonUtils.getString(localJSONObject7,"orderId");
                  String orderNumber = JsonUtils.getString(localJSONObject7,"orderNumber");
                  String orderState = JsonUtils.getString(localJSONObject7,"orderState");
                  String orderTimeSign = JsonUtils.getString(localJSONObject7,"orderTimeSign");
                  String pltDocId = JsonUtils.getString(localJSONObject7,"pltDocId");
                  String pltHosId = JsonUtils.getString(localJSONObject7,"pltHosId");
                  String qhzt = JsonUtils.getString(localJSONObject7,"qhzt");
                  String ratFlag = JsonUtils.getString(localJSONObject7,"ratFlag");
                  String regFee = JsonUtils.getString(localJSONObject7,"regFee");
                  String takeCode = JsonUtils.getString(localJSONObject7,"takeCode");
                  String callStatus = JsonUtils.getString(localJSONObject7,"callStatus");
                  String lisStatus = JsonUtils.getString(localJSONObject7,"lisStatus");
                  OrderRecord record = new OrderRecord();
                  record.setDeptId(deptId);
                  record.setDeptName(deptName);
                  record.setDocId(docId);
                  record.setDocName(docName);
                  record.setHosId(hosId);
                  record.setHosName(hosName);
                  record.setJudgeDate(judgeDate);
                  record.setOrderDate(orderDate);
                  record.setNumTime(numTime);
                  record.setOrderId(orderId);
                  record.setOrderNumber(orderNumber);
                  record.setOrderState(orderState);
                  record.setOrderTimeSign(orderTimeSign);
                  record.setPltDocId(pltDocId);
                  record.setPltHosId(pltHosId);
                  record.setQhzt(qhzt);
                  record.setRatFlag(ratFlag);
                  record.setRegFee(regFee);
                  record.setTakeCode(takeCode);
                  record.setCallStatus(callStatus);
                  record.setLisStatus(lisStatus);
                  activity.records.add(record);
                  }
              }

            }
            activity.recordAdapter.notifyDataSetChanged();
          } else {
            // A page-2 response without "data" clears every row already loaded, not only the new
            // page.
            activity.records.clear();
            activity.emptyView.setVisibility(View.VISIBLE);
          }
        } else {
          activity.records.clear();
          activity.emptyView.setVisibility(View.VISIBLE);
          String hinStr = JsonUtils.getString(result, "data");
          if (!TextUtils.isEmpty(hinStr)) {
            DialogUtils.showDialog(activity, activity
								.getResources()
								.getString(R.string.hint),
								hinStr);
          }
        }
      } else {
        activity.records.clear();
        activity.emptyView.setVisibility(View.VISIBLE);
        DialogUtils.showDialog(activity, activity.getResources()
									.getString(R.string.hint), "没有预约记录");
      }
    // Runs for every status, including values other than 1 and 2.
    activity.progressHelper.dismiss();
  }
}
