/*
 * Search handler that validates the name and check-number fields, then marks a fresh query and
 * passes the number to the activity's queryLisReport.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class ReportSearchClickListener implements android.view.View.OnClickListener {
    final ReportActivity activity;


    ReportSearchClickListener(ReportActivity reportactivity) {
        super();
        activity = reportactivity;
    }


    @Override
    public final void onClick(View view) {
        // 获取报告
        String name = activity.nameEdit.getText().toString();// 病人名字
        String checkNo = activity.checkIdEdit.getText().toString();// 查询单号
        // Whitespace-only input counts as empty, and the name is checked first, so a blank name
        // masks a blank number.
        if (name == null || "".equals(name.trim())) {
            DialogUtils.showDialog(activity, "提示", "姓名不能为空");
        } else {
            if (checkNo == null || "".equals(checkNo.trim())) {
                DialogUtils.showDialog(activity, "提示", "单号不能为空");
            } else {
                // Clearing reloadPending and setting queryPending sends the type-1 reply through
                // the patient-name comparison in ReportQueryCallback.
                ReportActivity.clearReloadPending(activity);
                ReportActivity.markQueryPending(activity);

                activity.queryLisReport(checkNo);// 查询检验报告
            }
        }
    }

}
