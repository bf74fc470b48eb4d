/*
 * Click handler for the ResetPSWActivity submit button, which reads the two password fields td_1
 * and td_2 from the activity's content view and calls the activity's static helpers.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.ViewHelper;

/**
 * Reads both password fields and submits only when checkPassword accepts them. Otherwise nothing
 * is sent.
 */
final class ResetPswSubmitClick implements View.OnClickListener {
    final ResetPSWActivity activity;

    ResetPswSubmitClick(ResetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String password1 = ViewHelper.getEditTextValue(this.activity.getContentView(), R.id.td_1);
        String password2 = ViewHelper.getEditTextValue(this.activity.getContentView(), R.id.td_2);

        // checkPassword gets the activity along with both strings, while submitReset is passed
        // only the activity and not the passwords read here.
        if(ResetPSWActivity.checkPassword(activity,password1,password2))
        {
            ResetPSWActivity.submitReset(activity);
        }

    }
}
