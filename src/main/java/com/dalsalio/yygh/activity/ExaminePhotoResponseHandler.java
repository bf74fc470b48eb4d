/*
 * Handles the upload response of the photo page. Code "0" shows a fixed success dialog whose
 * button leads to login. Any other code shows the server's message.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class ExaminePhotoResponseHandler implements DownloadCallback {

    final ExaminePhotoActivity activity;

    ExaminePhotoResponseHandler(ExaminePhotoActivity examinephotoactivity) {
        activity = examinephotoactivity;
    }

    @Override
    public void onResult(String response, int type) {
        // Responses of any other type are skipped entirely, and the loading dialog is not
        // dismissed for them.
        if (ExaminePhotoActivity.REQUEST_UPLOAD == type) {
            JSONObject jsonResponse = JsonUtils.parseObject(response);
            // A response that does not parse shows no dialog but still dismisses the loading
            // dialog below.
            if (jsonResponse != null) {
                if ("0".equals(JsonUtils.getString(jsonResponse, "code"))) {
                    DialogUtils.showDialog(activity, "提交成功", "工作人员正在进行审核。3-5个工作日后短信告知您结果", new ExaminePhotoLoginDialogListener(this));
                } else {
                    String message = JsonUtils.getString(jsonResponse, "message");
                    // The server message may be empty or null and is passed to the dialog as it
                    // is.
                    DialogUtils.showDialog(activity, activity.getResources().getString(R.string.hint), message);
                }
            }
            activity.loadingDialog.dismiss();
        }
    }

}
