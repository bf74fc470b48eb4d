/*
 * Handles the two startup responses and dismisses the loading dialog before either branch. Action
 * 0 loads the image named by data.imgurl into the logo view, caching it in the temp directory, and
 * then calls requestUpdate. Action 1 saves the data object. When update is "1", it either starts a
 * forced update or shows a confirm dialog with the version notes; otherwise it posts skipRunnable
 * to move on.
 */
package com.dalsalio.yygh.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class StartupUpdateResponseListener implements DownloadCallback {
	final StartupActivity activity;

	StartupUpdateResponseListener(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String param, int action) {
		final String localObject = "启动升级=" + param;
		activity.loadingDialog.dismiss();
		if (1 == action) {
			JSONObject localJSONObject = JsonUtils.parseObject(param);
			if (localJSONObject != null) {
				final JSONObject data = JsonUtils.getJsonObject(
						localJSONObject, "data");
				final String update = JsonUtils.getString(data,
						"update");
				// data is saved whenever it is present, even when no update is offered.
				if (data != null) {
					FileStore.saveStartup(data);
				}
				if ("1".equals(update)) {
					JSONObject JsonUtils2 = JsonUtils
							.getJsonObject(data, "clientUpdate");
					if (JsonUtils2 != null) {
						String resUrl = JsonUtils.getString(
								JsonUtils2, "resUrl");
						// An empty resUrl keeps the previous updateUrl instead of clearing it.
						if (!TextUtils.isEmpty(resUrl)) {
							this.activity.updateUrl = resUrl;
							AppPrefs.putString("updateUrl",
									resUrl);
						}
						String versionInfo = JsonUtils.getString(
								JsonUtils2, "versionInfo");
						String forceUpdate = JsonUtils
								.getString(JsonUtils2, "forceUpdate");
						final String clientVersion = JsonUtils
								.getString(JsonUtils2, "clientVersion");

						// A forceUpdate of "1" skips the dialog; any other value, including a
						// missing one, gives the optional prompt.
						if ("1".equals(forceUpdate)) {
							StartupActivity
									.startForceUpdate(this.activity);
						} else {
							String title = "提示";
							// The Spanned from fromHtml is concatenated with a String, so only its
							// plain text, with tags stripped, reaches the dialog.
							String text = "更新到最新版本：\n"
									+ Html.fromHtml(versionInfo);
							DialogUtils.showConfirm(this.activity, title,
									text, activity.retryListener,
									activity.exitListener);
						}
					} else {
						// Each path that offers no update, or has no parseable response, posts
						// skipRunnable so that startup continues.
						this.activity.handler.postDelayed(
								this.activity.skipRunnable, 0L);
					}
				} else {
					this.activity.handler.postDelayed(
							this.activity.skipRunnable, 0L);
				}
			} else {
				this.activity.handler.postDelayed(
						this.activity.skipRunnable, 0L);
			}
		} else if (0 == action) {
			JSONObject localJSONObject = JsonUtils.parseObject(param);
			if (localJSONObject != null) {
				JSONObject localJSONObject2 = JsonUtils
						.getJsonObject(localJSONObject, "data");
				if (localJSONObject2 != null) {
					String imgUrl = JsonUtils.getString(
							localJSONObject2, "imgurl");
					ImageView logo = (ImageView) activity
							.findViewById(R.id.logo_lay);
					String fileDir = FileStore.getTmpDir();
					CachedImageLoader.displayImage(logo, imgUrl,
							fileDir);
				}
			}
			// requestUpdate runs even when the image response is empty or unparsable, so the
			// update check follows the image request in every case.
			StartupActivity.requestUpdate(activity);
		}
	}
}
