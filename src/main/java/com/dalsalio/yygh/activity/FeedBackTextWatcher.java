/*
 * Keeps FeedBackActivity's tip line showing how many characters are left, updating it after every
 * edit.
 */
package com.dalsalio.yygh.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalsalio.yygh.R;

final class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The remaining count is 200 minus the current length, formatted into the feed_back string;
     * for example, 35 typed characters give 165.
     */
    public final void afterTextChanged(Editable editable) {
        activity.tipText.setText(activity.getString(R.string.feed_back, new Object[] {
            Integer.valueOf(200 - editable.length())
        }));
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
