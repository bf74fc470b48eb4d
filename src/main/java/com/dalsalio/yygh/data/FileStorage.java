package com.dalsalio.yygh.data;

import com.dalsalio.yygh.util.IoUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File writers, the counterpart of FileUtil's readers. Each replaces the file; errors are
 * swallowed and reported only through the result.
 */
public final class FileStorage {

    public static boolean writeBytes(String path, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Written as UTF-8, the charset FileStore reads back with.
     */
    public static boolean writeText(String path, String text) {
        try {
            return writeBytes(path, text.getBytes("utf-8"));
        } catch (IOException e) {
            return false;
        }
    }
}
