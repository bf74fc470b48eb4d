/*
 * Item listener for the area picker dialog in SearchDepAndDocActivity. It marks the area tab as
 * active, records the chosen area and reruns the search.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SelectableDialogAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.AreaItem;

final class SearchAreaSelectListener implements AdapterView.OnItemClickListener {
    final SearchDepAndDocActivity activity;
    private final SelectableDialogAdapter adapter;
    private final Dialog dialog;

    SearchAreaSelectListener(SearchDepAndDocActivity activity, SelectableDialogAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the inverse of SearchDepAndDocClearAreaClick: imageTwo and the green area label
        // mark an area filter as active.
        this.activity.imageOne.setVisibility(View.INVISIBLE);
        this.activity.imageTwo.setVisibility(View.VISIBLE);
        this.activity.allView.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.areaView.setTextColor(this.activity.getResources().getColor(R.color.green_bg));
        // position indexes both the adapter and areaList, so the dialog's items must be in
        // areaList order.
        this.adapter.setSelectedPosition(Integer.valueOf(position));
        // The name also goes to prefs under searchAreaName, while the id is held only on the
        // activity.
        AppPrefs.putString("searchAreaName", ((AreaItem) this.activity.areaList.get(position)).getName());
        this.activity.areaId = ((AreaItem) this.activity.areaList.get(position)).getId();
        this.activity.areaView.setText(((AreaItem) this.activity.areaList.get(position)).getName());
        // The dialog is closed before search() runs.
        this.dialog.dismiss();
        this.activity.search();
    }
}
