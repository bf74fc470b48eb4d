/*
 * Submit handler for the photo page that validates the phone number and the chosen photo before it
 * asks the activity to upload.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.view.ViewHelper;

final class ExaminePhotoSubmitClickListener implements View.OnClickListener {

    final ExaminePhotoActivity activity;

    ExaminePhotoSubmitClickListener(ExaminePhotoActivity examinephotoactivity) {
        activity = examinephotoactivity;
    }

    @Override
    public void onClick(View view) {
        String phoneNumber = ViewHelper.getPatientMobile(activity);
        // The checks run in order, phone first and then photo path, so only the first failing
        // check is reported and the upload starts only when both pass.
        if (!ExaminePhotoActivity.isValidPhone(phoneNumber)) {
            DialogUtils.showDialog(activity, "提示", "手机号码输入不正确");
        } else if (activity.photoPath.length() <= 0) {
            DialogUtils.showDialog(activity, "提示", "请选择需上传身份证照片");
        } else {
            ExaminePhotoActivity.uploadPhoto(activity);
        }
    }

}
