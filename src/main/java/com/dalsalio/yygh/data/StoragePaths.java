package com.dalsalio.yygh.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The places a downloaded APK may have been left: the app's download dir, the SD card root and the
 * app's internal files dir. Each path ends with File.separator; null when it cannot be had.
 */
public final class StoragePaths {

    public static String getDownloadPath() {
        return FileStore.getDownloadDirPath();
    }

    public static String getSdCardPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null ? CachePaths.resolvePath(dir.getAbsolutePath()) : null;
    }

    /**
     * Needs the Context that FileStore.initRootDir handed to CachePaths.resolveRoot.
     */
    public static String getDataPath() {
        Context context = CachePaths.getContext();
        return context != null ? CachePaths.resolvePath(context.getFilesDir().getAbsolutePath()) : null;
    }
}
