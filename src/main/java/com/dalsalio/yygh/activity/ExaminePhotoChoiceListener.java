/*
 * List-item listener of the photo-source dialog that stores the tapped index in the activity.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class ExaminePhotoChoiceListener implements DialogInterface.OnClickListener {

    final ExaminePhotoActivity activity;

    ExaminePhotoChoiceListener(ExaminePhotoActivity examinephotoactivity) {
        activity = examinephotoactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the choice is recorded here; acting on it waits for the confirm button.
        activity.photoSource = which;
    }

}
