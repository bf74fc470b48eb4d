/*
 * Handles the user's choice of an app in the share dialog of HealthDetailActivity. The ResolveInfo
 * at the tapped position is passed, with the prepared share text, to ShareUtils.share. The dialog
 * is dismissed whether or not an app was found.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.ShareUtils;

final class HealthDetailAppChooserListener implements
        android.widget.AdapterView.OnItemClickListener {
    final HealthDetailActivity activity;
    private final String shareContent;
    private final Dialog dialog;

    HealthDetailAppChooserListener(HealthDetailActivity activity,
            String shareContent, Dialog dialog) {
        super();
        this.activity = activity;
        this.shareContent = shareContent;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // A null item skips sharing, but the dialog is still dismissed below.
        ResolveInfo app = (ResolveInfo) activity.shareAdapter
                .getItem(position);
        if (app != null) {
            ((TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            AppPrefs.getString("idcard", "");
            ShareUtils.share(shareContent, activity, app);
        }
        dialog.dismiss();
    }
}
