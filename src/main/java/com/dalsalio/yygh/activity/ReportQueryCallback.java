/*
 * Handles the report screen's three query replies, told apart by requestType: 1 opens
 * CheckReportActivity keyed by lisId, 2 opens InspectReportActivity keyed by pacsId, and 3 handles
 * a scanned code. For a found report, the JSON is cached through FileStore under the id plus one
 * of the activity's file suffixes, and the id is stored in AppPrefs before the detail screen
 * opens. The activity's reloadPending and queryPending flags, set by the search listeners, decide
 * whether the typed patient name must match the reply. Non-zero codes and name mismatches show a
 * fixed no-report dialog, and the loading dialog is dismissed after every reply.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ReportQueryCallback implements DownloadCallback {
    final ReportActivity activity;

    ReportQueryCallback(ReportActivity reportactivity) {
        super();
        activity = reportactivity;
    }

    /**
     * The lisId under report.rep becomes both the stored checkInspectId and the cache file prefix,
     * so lisId L1 with suffix S gives file L1S. A null report shows the no-report dialog, while a
     * report without rep does nothing.
     */
    private void showReport(JSONObject response, JSONObject report) {
        if (report != null) {
            JSONObject rep = JsonUtils.getJsonObject(report, "rep");
            if (rep != null) {
                String lisId = JsonUtils.getString(rep, "lisId");
                AppPrefs.putString("checkInspectId", lisId);
                // The whole response is cached here, not only rep.
                FileStore.saveTmpJson(response, lisId + activity.checkReportFile);
                Intent intent = new Intent();
                intent.setClass(activity, CheckReportActivity.class);
                activity.startActivity(intent);
            }
        } else {
            DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
        }
    }

    @Override
    public final void onResult(String jsonStr, int requestType) {
        JSONObject response = JsonUtils.parseObject(jsonStr);

        if (requestType == 1) {
            if (response != null) {
                final String code = JsonUtils.getString(response, "code");
                if ("0".equals(code)) {
                    JSONObject report = JsonUtils.getJsonObject(response, "report");
                    // Read only for its patientName in the queryPending branch.
                    JSONObject rep = JsonUtils.getJsonObject(report, "rep");
                    String patientname = activity.nameEdit.getText().toString();

                    // reloadPending takes priority and skips the name check. It is cleared after
                    // showing, so a later reply must pass the name check or is rejected.
                    if (activity.reloadPending) {
                        showReport(response, report);
                        ReportActivity.clearReloadPending(activity);
                    } else if (activity.queryPending) {
                        String resname = JsonUtils.getString(rep, "patientName");
                        // 对比报告
                        if (patientname.equals(resname)) {
                            showReport(response, report);
                        } else {
                            DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                        }

                    } else {
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                    }
                } else {
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                }
            }
        } else if (requestType == 2) {
            if (response != null) {
                final String code = JsonUtils.getString(response, "code");
                if ("0".equals(code)) {
                    // Unlike type 1, rep sits directly on the response rather than under report.
                    JSONObject rep = JsonUtils.getJsonObject(response, "rep");
                    String patientname = activity.nameEdit.getText().toString();
                    // Type 2 has no reload path, so only a pending query can open the report.
                    if (activity.queryPending) {
                        String resname = JsonUtils.getString(rep, "patientName");
                        if (patientname.equals(resname)) {
                            if (rep != null) {
                                // pacsId becomes both the stored checkInspectId and the prefix of
                                // the cache file with the activity's inspect suffix.
                                String pacsId = JsonUtils.getString(rep, "pacsId");
                                AppPrefs.putString("checkInspectId", pacsId);
                                FileStore.saveTmpJson(response, pacsId + activity.inspectReportFile);

                                Intent intent = new Intent();
                                intent.setClass(activity, InspectReportActivity.class);
                                activity.startActivity(intent);
                            } else {
                                DialogUtils.showDialog(
                                        activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                            }
                        } else {
                            DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                        }
                    } else {
                        DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                    }
                } else {
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                }
            }
        } else if (requestType == 3) {
            if (response != null) {
                final String code = JsonUtils.getString(response, "code");
                if ("0".equals(code)) {
                    JSONObject dataObj = JsonUtils.getJsonObject(response, "data");
                    if (dataObj != null) {
                        String scan = JsonUtils.getString(dataObj, "scan");
                        // scan "0" opens the check report and "1" the barcode screen, both keyed
                        // by activity.scanResult. Any other value, or an empty scanResult, opens
                        // nothing and shows no dialog.
                        if ("0".equals(scan)) {
                            //跳到检查报告界面
                            if (!TextUtils.isEmpty(activity.scanResult)) {
                                AppPrefs.putString("checkInspectId", activity.scanResult);
                                // Only dataObj is cached here, whereas typed queries cache the
                                // full response.
                                FileStore.saveTmpJson(dataObj, activity.scanResult + activity.checkReportFile);
                                Intent intent = new Intent();
                                intent.setClass(activity, CheckReportActivity.class);
                                activity.startActivity(intent);
                            }
                        } else if ("1".equals(scan)) {
                            //跳到条码扫描界面
                            if (!TextUtils.isEmpty(activity.scanResult)) {

                                // Stored under bradeCode rather than checkInspectId, which keeps
                                // the barcode path separate from the report id.
                                AppPrefs.putString("bradeCode", activity.scanResult);
                                FileStore.saveTmpJson(dataObj, activity.scanResult + activity.barcodeReportFile);
                                Intent intent = new Intent();
                                intent.setClass(activity, BarcodeCheckActivity.class);
                                activity.startActivity(intent);
                            }
                        }
                    }

                } else {
                    DialogUtils.showDialog(
                            activity, activity.getResources().getString(R.string.hint), "没有查询到相应的报告");
                }
            }
        }
        // Sits outside all branches, so the loading dialog closes for every requestType and even
        // when the reply failed to parse.
        activity.loadingDialog.dismiss();// 请求返回了
    }
}
