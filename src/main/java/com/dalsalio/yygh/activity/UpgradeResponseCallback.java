/*
 * Handles the update-check reply for MoreActivity. For request code 1 it dismisses the progress
 * helper and saves the data block. When update is "1" it records the download URL and then either
 * starts the download at once (forceUpdate "1") or asks the user with the version notes. Other
 * outcomes show a hint dialog: the server message, an upgrade-failed notice when clientUpdate is
 * missing, or a request-failed notice when the reply cannot be parsed.
 */
package com.dalsalio.yygh.activity;

import android.text.Html;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class UpgradeResponseCallback implements DownloadCallback {
    final MoreActivity activity;

    UpgradeResponseCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onResult(String responseJson, int requestCode) {
        String responseText = "升级=" + responseJson;
        if (requestCode == 1) {
            this.activity.progressHelper.dismiss();
            JSONObject objJson = JsonUtils.parseObject(responseJson);
            if (objJson != null) {
                JSONObject objData = JsonUtils.getJsonObject(objJson, "data");
                if (objData != null) {
                    FileStore.saveStartup(objData);
                }
                // Any update value other than "1", including a missing field, falls through to the
                // message branch.
                String isUpdate = JsonUtils.getString(objData, "update");
                if ("1".equals(isUpdate)) {
                    JSONObject objInfo = JsonUtils.getJsonObject(objData, "clientUpdate");
                    if (objInfo != null) {
                        String url = JsonUtils.getString(objInfo, "resUrl");
                        // An empty resUrl leaves the earlier apkUrl in place, and the download
                        // listener then uses that value.
                        if (!TextUtils.isEmpty(url)) {
                            this.activity.apkUrl = url;
                            AppPrefs.putString("updateUrl", url);
                        }
                        String versionInfo = JsonUtils.getString(objInfo, "versionInfo");
                        String forceUpdate = JsonUtils.getString(objInfo, "forceUpdate");
                        String clientVersion = JsonUtils.getString(objInfo, "clientVersion");

                        if ("1".equals(forceUpdate)) {
                            MoreActivity.downloadUpdate(this.activity);
                        } else {
                            // versionInfo is parsed as HTML and joined to the prompt as plain
                            // text; the two listeners handle the confirm and cancel choices.
                            DialogUtils.showConfirm(this.activity, "提示", "更新到最新版本：\n" + Html.fromHtml(versionInfo), this.activity.downloadUpdateListener, this.activity.cancelUpdateListener);
                        }
                    } else {
                        DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "升级失败，请稍后重试");
                    }
                } else {
                    String message = JsonUtils.getString(objJson, "message");
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), message);
                    }
                }
            } else {
                DialogUtils.showDialog(this.activity, this.activity.getResources().getString(R.string.hint), "请求数据失败，请稍后重试");
            }
        }
    }
}
