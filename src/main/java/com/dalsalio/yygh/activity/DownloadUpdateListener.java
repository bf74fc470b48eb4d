package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.AppUpdateDownloader;

final class DownloadUpdateListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    DownloadUpdateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AppUpdateDownloader().download(this.activity, this.activity.downloadUrl, FileStore.getDownloadDirPath() + this.activity.getString(R.string.apk_name));
    }
}
