/*
 * Opens the report for a tapped row of the barcode check list: the row view's Integer tag picks an
 * entry from the "ins" array of the cached report JSON, and a non-empty seqNo from that entry goes
 * to the activity's report query.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class BarcodeCheckItemClickListener implements OnItemClickListener {
	BarcodeCheckItemClickListener(BarcodeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long id) {
		// The row index comes from the view's tag rather than from position, so each row view must
		// carry an Integer tag.
		Integer tag = (Integer) view.getTag();
		// The cache key is the stored bradeCode plus barcodeReportFile.
		JSONObject itemJson = JsonUtils.getObjectAt(
				JsonUtils.getJsonArray(
						FileStore.readTmpJson(AppPrefs.getString("bradeCode", null)
									+ activity.barcodeReportFile), "ins"),
				tag.intValue());
		if (itemJson != null) {
			String seqNo = JsonUtils.getString(itemJson, "seqNo");
			// seqNo is stored on the activity before queryReportInfo; rows without one do nothing.
			if (!TextUtils.isEmpty(seqNo)) {
				activity.pendingReport = seqNo;
				BarcodeCheckActivity.queryReportInfo(activity, seqNo);
				return;
			}
		}
	}

	final BarcodeCheckActivity activity;

}
