/*
 * Runs a search from the keyboard's search action in SearchDepAndDocActivity and then hides the
 * keyboard.
 */
package com.dalsalio.yygh.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchDepAndDocActivity activity;

    SearchEditorActionListener(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning false leaves other actions to default
        // handling.
        if (actionId != 3) {
            return false;
        }
        this.activity.search();
        this.activity.hideKeyboard();
        return true;
    }
}
