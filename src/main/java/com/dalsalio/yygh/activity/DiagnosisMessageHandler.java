/*
 * Turns diagnosis messages into symptom queries. Messages that arrive after the activity starts
 * finishing are dropped, and only what == 1 is handled. Without an age on record, the age and sex
 * dialog opens instead of a query.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;

import com.dalsalio.yygh.data.PartInfo;

/**
 * Handler for processing messages from diagnosis requests.
 */
final class DiagnosisMessageHandler extends Handler {

    final SmartDiagnosisActivity activity;

    DiagnosisMessageHandler(SmartDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            if (msg.what == 1) {
                if (activity.age == null) {
                    activity.showSexDialog();
                } else {
                    // msg.obj must be a PartInfo. A null object or null content sends nothing.
                    PartInfo result = (PartInfo) msg.obj;
                    if ((result != null) && (result.getContent() != null)) {
                        // The query text is stored as lastQuery so the data callback can save it
                        // as the body part name.
                        activity.lastQuery = result.getQuery();
                        // The PartInfo content, not its part id, is passed as the part argument.
                        SmartDiagnosisActivity.querySymptoms(activity, result.getContent(), activity.age, activity.sex);
                    }
                }
            }
        }
    }
}
