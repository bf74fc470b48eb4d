/*
 * Builds share text for the health article in HealthDetailActivity and opens the app chooser. It
 * logs a click event and needs both a title and a body. The text is the title, a newline and the
 * body reduced to plain text. When no share-capable app is found, a toast is shown instead.
 */
package com.dalsalio.yygh.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.util.ShareUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

final class HealthDetailShareClickListener implements
        android.view.View.OnClickListener {
    final HealthDetailActivity activity;

    HealthDetailShareClickListener(HealthDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        MobclickAgent.onEvent(activity, "healthDetailClickEvent");
        if (!TextUtils.isEmpty(activity.bulletinTitle)
                && !TextUtils.isEmpty(activity.content)) {
            ArrayList apps = ShareUtils.getShareApps(activity);
            if (apps.size() > 0) {
                HealthDetailActivity detailActivity = activity;
                StringBuilder builder = (new StringBuilder(String
                        .valueOf(activity.bulletinTitle))).append("\n");
                // strip whitespace, scripts, styles and tags from the HTML body
                String html = activity.content;
                // Removing all whitespace first also removes spaces between words, so "<p>a b</p>"
                // ends as "ab". The later patterns then remove script and style blocks with their
                // content, and then any remaining tags. Html.fromHtml finally decodes entities
                // such as &amp;.
                String noSpaces = Pattern.compile("\\s*", Pattern.CASE_INSENSITIVE).matcher(html)
                        .replaceAll("");
                String noScripts = Pattern.compile(
                        "<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE).matcher(noSpaces)
                        .replaceAll("");
                String noStyles = Pattern.compile(
                        "<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE).matcher(noScripts)
                        .replaceAll("");
                String plainText = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(noStyles)
                        .replaceAll("");
                detailActivity.showShareDialog(
                        apps, builder.append(Html.fromHtml(plainText))
                                .toString());
            } else {
                activity.showToast("暂无分享应用");
            }
        }
    }
}
