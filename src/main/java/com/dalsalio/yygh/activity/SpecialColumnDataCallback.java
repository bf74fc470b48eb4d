/*
 * Handles the special column reply. The refresh is ended and the loading dialog closed for every
 * reply, whatever its id. Only request id 1 is parsed. A non-null data object is saved as the
 * startup data and then shown as columns. Unlike the other callbacks, the reply code is not
 * checked here.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class SpecialColumnDataCallback implements DownloadCallback {

    final SpecialColumnActivity activity;

    SpecialColumnDataCallback(SpecialColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result, int what) {
        SpecialColumnActivity.finishRefresh(activity);
        activity.loadingDialog.dismiss();
        JSONObject retVal = JsonUtils.parseObject(result);
        if (what == 1) {
            activity.loadingDialog.dismiss();
            if (retVal != null) {
                JSONObject data = JsonUtils.getJsonObject(retVal, "data");
                if (data != null) {
                    String logText = "得到什么配置数据？？" + retVal;
                    FileStore.saveStartup(data);
                    SpecialColumnActivity.showColumns(activity, data);
                }
            }
        }
    }
}
