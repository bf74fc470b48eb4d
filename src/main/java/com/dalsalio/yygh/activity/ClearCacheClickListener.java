/*
 * Clears the app's cached data: deletes the temp, download and temporary-download directories,
 * clears the in-memory store, clears the saved preferences, then shows a success toast.
 */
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
        FileUtils.deleteRecursive(FileStore.getTmpDir(), false);
        FileUtils.deleteRecursive(FileStore.getDownloadDirPath(), false);
        FileUtils.deleteRecursive(FileStore.getTempDownloadDir(), false);
        FileStore.clearMemory();
        AppPrefs.clearAll();
        // The toast appears unconditionally; no result from the deletions is checked.
        this.activity.showToast("清除缓存成功");
    }
}
