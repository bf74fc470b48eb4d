/*
 * Handles a tap in the share chooser dialog. The tapped position is looked up in the activity's
 * shareAdapter as a ResolveInfo, and the stored share text is sent to that app through ShareUtils.
 * The dialog is dismissed on every tap, including when the adapter returns no item.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.util.ShareUtils;

final class ShareAppItemClickListener implements AdapterView.OnItemClickListener {
    final MoreActivity activity;
    private final String shareText;
    private final Dialog dialog;

    ShareAppItemClickListener(MoreActivity activity, String text, Dialog d) {
        this.activity = activity;
        this.shareText = text;
        this.dialog = d;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ResolveInfo resolveInfo = (ResolveInfo) this.activity.shareAdapter.getItem(position);
        if (resolveInfo != null) {
            ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            ShareUtils.share(this.shareText, this.activity, resolveInfo);
        }
        this.dialog.dismiss();
    }
}
