/*
 * Switches the doctor search screen between history and results as the input changes, using the
 * CharSequence captured in beforeTextChanged. Non-empty input also runs filterDoctors again after
 * each edit.
 */
package com.dalsalio.yygh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class SearchDoctorTextWatcher implements TextWatcher {

    final SearchDoctorActivity activity;

    /**
     * Set in each beforeTextChanged call, which Android makes before afterTextChanged reads it.
     */
    private CharSequence lastText;

    private EditText searchBox;

    public SearchDoctorTextWatcher(SearchDoctorActivity sourceFragment,
            EditText searchInputText) {
        activity = sourceFragment;
        searchBox = searchInputText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no history, empty input changes nothing, so the results stay on screen.
        if (lastText.length() == 0) {
            if (activity.searchHistory != null && !activity.searchHistory.isEmpty()) {
                activity.historyList.setVisibility(View.VISIBLE);
                activity.clearHistoryView.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            }
        } else if (lastText.length() > 0) {
            activity.historyList.setVisibility(View.GONE);
            activity.clearHistoryView.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            activity.filterDoctors();
        }

    }
}
