package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.SevenStringBean;
import com.dalsalio.yygh.util.DialogUtils;

final class MyCollectHospitalLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final MyCollectActivity activity;

	MyCollectHospitalLongClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the hospital's collectId (sixth slot) and selectedIndex 1, then asks for confirmation.
	 * The delete itself happens only in the confirm listener.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView parent,
			View view, int position, long id) {
		SevenStringBean hospital = (SevenStringBean) view.getTag();
		if (hospital != null) {
			activity.pendingId = hospital.getSixth();
			activity.selectedIndex = 1;
			DialogUtils.showConfirm(activity, "确认", "确定删除这条收藏吗?",
					activity.confirmDeleteListener);
			return true;
		}
		return false;
	}
}
