/*
 * Click handler that opens the activity's photo-source dialog.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class ExaminePhotoClickListener implements View.OnClickListener {

    final ExaminePhotoActivity activity;

    ExaminePhotoClickListener(ExaminePhotoActivity examinephotoactivity) {
        activity = examinephotoactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoSourceDialog();
    }
}
