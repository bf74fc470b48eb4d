/*
 * Starts sharing from MoreActivity: logs an analytics event, collects candidate apps from
 * ShareUtils.getShareApps, and shows the chooser dialog with the share_content text, or a toast
 * when the list is empty.
 */
package com.dalsalio.yygh.activity;

import android.content.pm.ResolveInfo;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.ShareUtils;

import java.util.ArrayList;

final class ShareClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ShareClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "moreActivityShareEvent");
        ArrayList<ResolveInfo> resolves = ShareUtils.getShareApps(this.activity);
        if (resolves.size() > 0) {
            MoreActivity.showShareDialog(this.activity, resolves, this.activity.getString(R.string.share_content));
        } else {
            this.activity.showToast("暂无分享应用");
        }
    }
}
