/*
 * Checks that a hospital value is present before ExamineRegisterActivity submits its order, and
 * otherwise asks the user to enter a hospital name.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.view.ViewHelper;

final class ExamineRegisterSubmitListener implements android.view.View.OnClickListener {
    final ExamineRegisterActivity activity;

    ExamineRegisterSubmitListener(ExamineRegisterActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View view) {
        boolean hasHospital;
        // Only a null value from ViewHelper.getValue blocks submission.
        if(ViewHelper.getValue(activity.hospitalEdit) != null)
            hasHospital = true;
        else
            hasHospital = false;
        if(hasHospital)
        	ExamineRegisterActivity.checkOrder(activity);
        else
            DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), "请输入医院名称");
    }
}
