/*
 * Handles a tap on a symptom row by reading the tapped entry's symptom id from the JSON array
 * behind the list, storing it on the activity, and asking the activity to query the symptom map
 * for that id and the saved hospital.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class BodySymptomItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The array the list was built from; a list position is used directly as an index into it, so
	 * both must keep the same order.
	 */
	private final JSONArray symptoms;
	final BodySymptomActivity activity;

	BodySymptomItemClickListener(BodySymptomActivity bodysymptomactivity,
			JSONArray jsonarray) {
		activity = bodysymptomactivity;
		symptoms = jsonarray;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// A null result skips the whole handler, so nothing is stored or queried for that
		// position.
		JSONObject jsonObj = JsonUtils.getObjectAt(symptoms, i);
		if (jsonObj != null) {
			// The id is stored on the activity before the query, so the activity keeps it as the
			// current selection.
			activity.selectedSymptom = JsonUtils.getString(jsonObj, "symId");
			// The hospital id comes from preferences and falls back to an empty string when none
			// is saved.
			BodySymptomActivity.querySymptomMap(activity, activity.selectedSymptom,
							AppPrefs.getString("hospitalId",
									""));
		}

	}
}
