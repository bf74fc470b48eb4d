/*
 * Confirm button of the photo-source dialog. It acts on the choice recorded earlier in the
 * activity and then closes the dialog.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class ExaminePhotoChoiceConfirmListener implements DialogInterface.OnClickListener {

    final ExaminePhotoActivity activity;

    ExaminePhotoChoiceConfirmListener(ExaminePhotoActivity examinephotoactivity) {
        activity = examinephotoactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // photoSource holds the list index tapped in the dialog: 0 takes a photo, 1 picks an
        // existing one, and any other value only closes the dialog.
        if (activity.photoSource == 0) {
            ExaminePhotoActivity.takePhoto(activity);
        } else if (activity.photoSource == 1) {
            ExaminePhotoActivity.pickPhoto(activity);
        }
        dialog.dismiss();
    }

}
