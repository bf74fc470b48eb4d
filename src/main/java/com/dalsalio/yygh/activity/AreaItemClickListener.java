/*
 * Handles a tap in the area selection dialog. It marks the row in the dialog adapter and saves the
 * area code and name to app preferences. It then updates the area label, closes the dialog and
 * reloads the hospital list for the new area.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.adapter.SelectableDialogAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.AreaItem;

/**
 * Click listener for area selection dialog items.
 */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final SelectHospitalActivity activity;
    private final SelectableDialogAdapter callback;
    private final Dialog dialog;

    AreaItemClickListener(SelectHospitalActivity activity, SelectableDialogAdapter callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes both the adapter selection and activity.areas, so the two
        // must hold the same order.
        callback.setSelectedPosition(Integer.valueOf(position));
        AppPrefs.putString("areaCode", ((AreaItem) activity.areas.get(position)).getCode());
        AppPrefs.putString("areaName", ((AreaItem) activity.areas.get(position)).getName());
        // The label is read back from preferences, so it shows exactly the name that was just
        // saved.
        activity.areaNameView.setText(AppPrefs.getString("areaName", ""));
        dialog.dismiss();
        activity.loadHospitals();
    }
}
