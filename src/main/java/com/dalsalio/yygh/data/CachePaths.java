package com.dalsalio.yygh.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Directory helpers for the file stores and image caches. Every directory path handed out ends
 * with File.separator, so callers can append a file name directly.
 */
public final class CachePaths {
    private static Context appContext;

    /**
     * Creates the directory and any missing parents. A null path is ignored.
     */
    public static void ensureDir(String dir) {
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * The app's storage root: its external files dir when external storage is mounted, else its
     * internal files dir. Returns null when neither can be had.
     */
    public static String resolveRoot(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return root != null ? resolvePath(root.getAbsolutePath()) : null;
    }

    /**
     * The Context seen by the last resolveRoot call, or null before that.
     */
    static Context getContext() {
        return appContext;
    }

    /**
     * Returns dir with a trailing separator and creates it. A null dir gives "".
     */
    public static String getDirPath(String dir) {
        if (dir == null) {
            return "";
        }
        String path = resolvePath(dir);
        ensureDir(path);
        return path;
    }

    public static String getCacheDir(String dir) {
        return getDirPath(dir);
    }

    /**
     * Appends a separator when the path lacks one. A null path gives "".
     */
    public static String resolvePath(String path) {
        if (path == null) {
            return "";
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * True when the path is a directory, existing or created here.
     */
    public static boolean isValidPath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() || file.mkdirs();
    }
}
