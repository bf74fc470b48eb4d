/*
 * Handles a tap on a special column entry. It reads the HashMap that the list adapter holds at
 * that position and opens SpecialColumnDoctorActivity for result code 28, passing the entry's id
 * and title as colId and colTitle.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

// 专科门诊
final class SpecialColumnItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialColumnActivity activity;

	SpecialColumnItemClickListener(SpecialColumnActivity SpecialColumnActivityPage) {
		this.activity = SpecialColumnActivityPage;
	}

	public final void onItemClick(AdapterView adapterView, View view, int paramInt, long paramLong) {
		// Adapter items must be HashMaps holding String id and title values; any other item type
		// throws ClassCastException here.
		HashMap hashMap = (HashMap) this.activity.columnList
				.getAdapter().getItem(paramInt);
		
		// 进入专科门诊的医生列表.
		final String str1 = (String) hashMap.get("id");
		final String str2 = (String) hashMap.get("title");
		final Intent intent = new Intent(this.activity,
				SpecialColumnDoctorActivity.class);
		intent.putExtra("colId", str1);
		intent.putExtra("colTitle", str2);
		this.activity.startActivityForResult(intent, 28);
	}
}
