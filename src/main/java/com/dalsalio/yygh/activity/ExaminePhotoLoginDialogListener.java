/*
 * Button listener on the upload success dialog that opens the login screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExaminePhotoLoginDialogListener implements DialogInterface.OnClickListener {

    final ExaminePhotoResponseHandler handler;

    ExaminePhotoLoginDialogListener(ExaminePhotoResponseHandler examinephotoresponsehandler) {
        handler = examinephotoresponsehandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the response handler that created this listener.
        Intent i = new Intent(handler.activity, LoginActivity.class);
        handler.activity.startActivity(i);
    }

}
