/*
 * Switches SearchDepAndDocActivity back from an area filter: it shows imageOne, turns allView
 * green, clears areaId and reruns the search.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;

final class SearchDepAndDocClearAreaClick implements View.OnClickListener {
    final SearchDepAndDocActivity activity;

    SearchDepAndDocClearAreaClick(SearchDepAndDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.imageOne.setVisibility(View.VISIBLE);
        this.activity.imageTwo.setVisibility(View.INVISIBLE);
        this.activity.allView.setTextColor(this.activity.getResources().getColor(R.color.green_bg));
        this.activity.areaView.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        // areaId is nulled before search() so the new search carries no area id; the
        // searchAreaName pref is left untouched.
        this.activity.areaId = null;
        this.activity.search();
    }
}
