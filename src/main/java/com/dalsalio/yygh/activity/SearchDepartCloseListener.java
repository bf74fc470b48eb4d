/*
 * Closes the department search screen by finishing the activity it was created for; no result is
 * set here.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * 关闭
 */
final class SearchDepartCloseListener implements View.OnClickListener {
    final SearchDepartActivity activity;
    SearchDepartCloseListener(SearchDepartActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
