/*
 * Wipes the doctor search history: the searchDoctorText preference is set to null, the in-memory
 * searchHistory list is emptied and its adapter refreshed, and the clear-history view is hidden.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class SearchDoctorClearHistoryListener implements View.OnClickListener {
    final SearchDoctorActivity activity;
    SearchDoctorClearHistoryListener(SearchDoctorActivity searchActivity) {
        activity = searchActivity;
    }
    @Override
    public void onClick(View view) {
        AppPrefs.putString("searchDoctorText", null);
        activity.searchHistory.clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.clearHistoryView.setVisibility(View.GONE);
    }

}
