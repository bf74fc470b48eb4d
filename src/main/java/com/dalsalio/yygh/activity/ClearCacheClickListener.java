package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.FileUtils;

final class ClearCacheClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ClearCacheClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FileUtils.deleteFiles(FileStore.getTmpDir(), false);
        FileUtils.deleteFiles(FileStore.getDownloadDirPath(), false);
        FileUtils.deleteFiles(FileStore.ensureTempDownloadDir(), false);
        FileStore.clear();
        AppPrefs.clearAll();
        this.activity.showToast("清除缓存成功");
    }
}
