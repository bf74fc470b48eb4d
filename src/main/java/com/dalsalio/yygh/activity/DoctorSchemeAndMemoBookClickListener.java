/*
 * Click handler on the doctor page that toggles whether the doctor is collected. When no login
 * token is stored, it opens the login screen instead and neither collect action runs.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class DoctorSchemeAndMemoBookClickListener implements View.OnClickListener {

    final DoctorSchemeAndMemo memo;

    DoctorSchemeAndMemoBookClickListener(DoctorSchemeAndMemo doctorschemeandmemo) {
        memo = doctorschemeandmemo;
    }

    @Override
    public void onClick(View view) {
        // Result code 2 is set before any branch, so the caller receives it whether login, cancel
        // or save follows.
        memo.setResult(2);
        // A null or empty stored token counts as logged out.
        if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
            Intent intent = new Intent(memo, LoginActivity.class);
            memo.startActivity(intent);
            return;
        }
        // The activity's collected flag picks the action: cancel when the doctor is already
        // collected, save otherwise.
        if (memo.collected) {
            DoctorSchemeAndMemo.cancelCollect(memo);
            return;
        } else {
            DoctorSchemeAndMemo.saveCollect(memo);
            return;
        }
    }

}
