/*
 * Reads a whole file as raw bytes, as text in a named charset, or as a Java-serialized ArrayList,
 * with readTxt built on readBytes. Failures are caught and become null, or an empty list for
 * readList.
 */
package com.dalsalio.yygh.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class FileUtil {

    public static byte[] readBytes(String path) {
        byte[] result = null;
        try {
            File file = new File(path);
            // A missing path or a directory returns null without an exception; any exception
            // caught below also leaves the result null.
            if (file.exists() && file.isFile()) {
                InputStream fileIn = new FileInputStream(file);
                try {
                    int length = (int) file.length();
                    byte[] byteArr = new byte[length];
                    // 只有完整读到整个文件时才返回内容
                    if (fileIn.read(byteArr, 0, length) == length) {
                        result = byteArr;
                    }
                } finally {
                    fileIn.close();
                }
            }
        } catch (Exception e) {
            try {
                String message = "readFile:readSmallFile:" + e.getMessage().trim() + ":" + path;
            } catch (Exception ex) {
            }
        }
        return result;
    }


    public static ArrayList readList(String path) {
        // Starting with an empty list means a missing file, a broken stream or an unknown class
        // all return an empty list, not null. A stored object that is not an ArrayList throws
        // ClassCastException, which none of these catches handles.
        ArrayList result = new ArrayList();
        try {
            if (new File(path).exists()) {
                FileInputStream fileIn = new FileInputStream(path);
                try {
                    ObjectInputStream objectIn = new ObjectInputStream(fileIn);
                    try {
                        result = (ArrayList) objectIn.readObject();
                    } finally {
                        objectIn.close();
                    }
                } finally {
                    fileIn.close();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null when readBytes gives null or charset is not a supported name; an empty file gives the
     * empty string.
     */
    public static String readTxt(String name, String charset) {
        String result;
        byte[] bytes;
        if ((bytes = readBytes(name)) != null) {
            result = null;
            try {
                result = new String(bytes, charset);
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            result = null;
        }
        return result;
    }
}
