/*
 * Handles the reply to the resend-SMS request, request type 1. Code "0" shows a message-sent
 * toast, and any other code shows the server message in a dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class RelationRegistSuccessSmsCallback
        implements DownloadCallback {
    final RelationRegistSuccessActivity activity;

    RelationRegistSuccessSmsCallback(RelationRegistSuccessActivity successactivity) {
        super();
        activity = successactivity;
    }

    @Override
    public final void onResult(String jsonStr, int reqType) {
        // Parsed before the type check, although only type 1 uses the result.
        JSONObject jobj = JsonUtils.parseObject(jsonStr);
        if (reqType == 1) {
            if (jobj != null) {
                final String msgstr = JsonUtils.getString(jobj, "message");
                String code = JsonUtils.getString(jobj, "code");
                if ("0".equals(code)) {
                    activity.showToast("短信已发送，请注意查收");

                } else {
                    DialogUtils.showDialog(
                            activity, activity.getResources()
                                    .getString(R.string.hint), msgstr);
                }
            }
            // Runs for every type-1 reply, even when the JSON did not parse; other request types
            // do not dismiss the dialog here.
            activity.loadingDialog.dismiss();// 请求返回了
        }
    }
}
