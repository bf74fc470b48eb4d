/*
 * Network callback for SearchDepAndDocActivity that covers search results (flags 1 to 3) and the
 * area list (flag 4). Search replies become DoctorInfo rows appended to the activity's results,
 * and the pager's hasNextPage and nextPage are stored for paging. The flag decides the row type
 * that SearchResultItemClick later uses to choose the next screen. Area replies are cached to a
 * file named by areaFileName and then parsed by the activity. The loading dialog is closed first,
 * for every flag.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchDepAndDocNetCallback implements DownloadCallback {
    final SearchDepAndDocActivity activity;

    SearchDepAndDocNetCallback(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultData , int flag) {
        JSONObject resultObj = null;

        String log = "首页搜索=" + resultData;

        // The dialog is dismissed before parsing, so it closes even if a flag matches no branch.
        this.activity.loadingDialog.dismiss();
        if (flag == 1 || flag == 2 || flag == 3) {//搜索



            resultObj = JsonUtils.parseObject(resultData);
            if (resultObj != null) {
                String resultCode = JsonUtils.getString(resultObj, "code");
                if ("0".equals(resultCode)) {
                    JSONObject dataObj = JsonUtils.getJsonObject(resultObj, "data");
                    if (dataObj != null) {

                        JSONObject searchObj = JsonUtils.getJsonObject(dataObj, "searchList");

                        // Rows are read only when pager is present; a reply without it adds
                        // nothing, though the title is still set below.
                        JSONObject pagerObj = JsonUtils.getJsonObject(searchObj, "pager");
                        if (pagerObj != null) {

                            String hasNextPage = JsonUtils.getString(pagerObj, "hasNextPage");
                            String nextPage = JsonUtils.getString(pagerObj, "nextPage");
                            // hasNextPage is compared as a string. page takes nextPage only while
                            // more pages exist and stays unchanged on the last page.
                            if ("true".equals(hasNextPage)) {
                                this.activity.hasMore = true;
                                this.activity.page = NumberUtils.parseInt(nextPage);
                            } else {
                                this.activity.hasMore = false;
                            }


                            JSONArray events = JsonUtils.getJsonArray(searchObj, "result");
                             // Rows are appended to results; this callback never clears the list.
                             if (events != null && events.length() > 0) {


                                    for (int i = 0; i < events.length(); i++) {

                                        JSONObject obj = JsonUtils.getObjectAt(events, i);
                                        if (obj != null) {
                                            // All fields except hospitalId and type are copied the
                                            // same way for every flag.
                                            DoctorInfo report = new DoctorInfo();

                                            String hospitalName = JsonUtils.getString(obj, "hosName");
                                            String hospitalId = JsonUtils.getString(obj, "hosCode");
                                            String docId = JsonUtils.getString(obj, "docId");
                                            String docName = JsonUtils.getString(obj, "docName");
                                            String deptId = JsonUtils.getString(obj, "deptId");
                                            String deptName = JsonUtils.getString(obj, "deptName");
                                            String plt_hos_id = JsonUtils.getString(obj, "platHosCode");
                                            String plt_doc_id = JsonUtils.getString(obj, "platDocId");

                                            report.setDeptHisCode(deptId);
                                            report.setDeptName(deptName);
                                            report.setDocId(docId);
                                            report.setDocName(docName);
                                            report.setHospitalName(hospitalName);
                                            report.setPltHosId(plt_hos_id);
                                            report.setPltDocId(plt_doc_id);


                                            // 搜索返回的有编码数据

                                            if (flag == 1) {

                                                // Flag 1 rows get type "0" and take hospitalId from
                                                // hosCode, while flags 2 and 3 give types "1" and
                                                // "2" and take it from hosId instead. For example, a
                                                // flag 2 row with hosCode A and hosId B ends up with
                                                // hospitalId B.
                                                report.setType("0");
                                                report.setHospitalId(hospitalId);



                                            } else if (flag == 2) {

                                                report.setType("1");
                                                hospitalId = JsonUtils.getString(obj, "hosId");
                                                report.setHospitalId(hospitalId);


                                            } else if (flag == 3) {
                                                report.setType("2");
                                                hospitalId = JsonUtils.getString(obj, "hosId");
                                                report.setHospitalId(hospitalId);

                                            }
                                            // Every non-null array entry becomes a row, and null
                                            // entries are skipped.
                                            this.activity.results.add(report);

                                        }
                                    }


                            }




                        }

                        // The title is set from activity.keyword whenever data is present, even
                        // when no rows were added.
                        this.activity.resultAdapter.setTitle(this.activity.keyword);








                    }

                } else {
                    // On an error code the server message appears as a toast if it is non-empty.
                    String message = JsonUtils.getString(resultObj, "message");
                    if (!TextUtils.isEmpty(message)) {
                        this.activity.showToast(message);
                    }
                }
            }
            // Runs for every search flag, even on a parse failure, so the list refreshes and the
            // category bar appears regardless of the reply.
            this.activity.resultAdapter.notifyDataSetChanged();
            this.activity.categoryLayout.setVisibility(View.VISIBLE);
        }
        else if(flag == 4)//加载地区
        {
            resultObj = JsonUtils.parseObject(resultData);

            if (resultObj != null) {
                String resultCode = JsonUtils.getString(resultObj, "code");
                if ("0".equals(resultCode)) {//请求成功

                    JSONObject dataObj = JsonUtils.getJsonObject(resultObj, "data");

                    if (dataObj != null) {

                      // The raw data object is saved under the activity's areaFileName before it
                      // is parsed.
                      FileStore.saveTmpJson(dataObj,this.activity.areaFileName);
                        this.activity.parseAreas(dataObj);

                    }

                } else {
                    // Unlike search errors, area errors use a hint dialog.
                    String message = JsonUtils.getString(resultObj, "message");
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
                    }
                }

            }

        }
    }
}
