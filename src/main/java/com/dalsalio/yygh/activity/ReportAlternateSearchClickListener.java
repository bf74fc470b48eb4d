/*
 * Search handler that validates the name and check-number fields, then marks a fresh query and
 * passes the number to the activity's queryPacsReport.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class ReportAlternateSearchClickListener implements android.view.View.OnClickListener {
    final ReportActivity activity;


    ReportAlternateSearchClickListener(ReportActivity reportactivity) {
        super();
        activity = reportactivity;
    }


    @Override
    public final void onClick(View view) {
        // 获取报告
        String name = activity.nameEdit.getText().toString();// 病人名字
        String checkNo = activity.checkIdEdit.getText().toString();// 查询单号
        // Whitespace-only input counts as empty, and the name is checked first, so a blank name
        // hides a blank number.
        if (name == null || "".equals(name.trim())) {
            DialogUtils.showDialog(activity, "提示", "姓名不能为空");
        } else {
            if (checkNo == null || "".equals(checkNo.trim())) {
                DialogUtils.showDialog(activity, "提示", "单号不能为空");
            } else {
                // Clearing reloadPending and setting queryPending makes the type-2 reply in
                // ReportQueryCallback compare patient names before opening a report.
                ReportActivity.clearReloadPending(activity);
                ReportActivity.markQueryPending(activity);

                activity.queryPacsReport(checkNo);// 查询影像检查报告
            }
        }
    }

}
