/*
 * Handles a tap on a body part in the list page. The position indexes the activity's symptoms
 * list, which DiagnosisDataCallback fills with PartInfo parts. Without an age on record, the age
 * and sex dialog opens. Otherwise the part name is kept as lastQuery and a symptom query is sent
 * with the part id, age and sex.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.PartInfo;

final class PartItemClickListener implements AdapterView.OnItemClickListener {

    final SmartDiagnosisActivity activity;

    PartItemClickListener(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list is skipped, so a tap before parts arrive does nothing.
        if ((activity.symptoms != null) && (!activity.symptoms.isEmpty())) {
            PartInfo info = (PartInfo) activity.symptoms.get(position);
            if (info != null) {
                if (activity.age == null) {
                    activity.showSexDialog();
                } else {
                    activity.lastQuery = info.getPartName();
                    SmartDiagnosisActivity.querySymptoms(activity, info.getPartId(), activity.age, activity.sex);
                }
            }
        }
    }
}
