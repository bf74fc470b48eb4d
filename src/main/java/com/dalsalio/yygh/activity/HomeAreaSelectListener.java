/*
 * Handles a pick in the area dialog: it stores the chosen area name on the fragment, shows it in
 * the area label, marks the row selected in the dialog adapter and closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalsalio.yygh.adapter.SelectableDialogAdapter;
import com.dalsalio.yygh.data.AreaItem;

final class HomeAreaSelectListener implements OnItemClickListener {

	final HomePageFragment fragment;
	private final SelectableDialogAdapter callback;
	private final Dialog dialog;

	HomeAreaSelectListener(HomePageFragment fragment, SelectableDialogAdapter callback, Dialog dialog) {
		this.fragment = fragment;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// position indexes areaList directly, so the dialog must list the areas in the same order.
		fragment.cityName = ((AreaItem) fragment.areaList.get(position)).getAreaName();
		fragment.areaTextView.setText(fragment.cityName);
		callback.setSelectedPosition(Integer.valueOf(position));
		dialog.dismiss();
	}

}
