/*
 * A second file store, apart from FileStore, that keeps JSON files in a download2 directory under
 * its own root, with paths and parsed contents cached in its own MemoryCache. initRootDir2 must
 * succeed first; until then readDownload2Json returns null and saveDownload2Json returns false.
 * Saves write text and cache the passed object, and reads return the cached object or parse and
 * cache the file. FileStore.clearMemory does not touch this cache, and nothing in this class
 * empties it.
 */
package com.dalsalio.yygh.data;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public final class SecondaryFileStore {
    private static MemoryCache memoryCache;

    static {
        SecondaryFileStore.memoryCache = new MemoryCache();
    }

    public SecondaryFileStore() {
        super();
    }

    public static JSONObject readDownload2Json(String name) {
        JSONObject result = null;
        String download2Dir;

        if ((download2Dir = getDownload2Dir()) != null) {
            result = SecondaryFileStore.readJsonCached(download2Dir + name);
        }
        return result;
    }

    private static Object putMemory(String key, Object value) {
        return SecondaryFileStore.memoryCache.putObject(key, value);
    }

    private static JSONObject putMemoryJson(String key, JSONObject value) {
        return SecondaryFileStore.memoryCache.putJson(key, value);
    }

    /**
     * A hit returns the cached instance itself. A missing or unparsable file returns null and
     * caches nothing, so the next call reads the disk again.
     */
    private static JSONObject readJsonCached(String path) {
        JSONObject result = SecondaryFileStore.memoryCache.getJson(path);
        if (result == null) {
            String temp;
            if ((temp = FileUtil.readTxt(path, "utf-8")) != null) {
                try {
                    result = new JSONObject(temp);
                    SecondaryFileStore.putMemoryJson(path, result);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Returns false only when the root is unset, because writeJsonFile always reports true.
     */
    public static boolean saveDownload2Json(JSONObject jsonObject, String name) {
        String dir;
        if ((dir = getDownload2Dir()) != null) {
            return writeJsonFile(dir + name, jsonObject);
        } else {
            return false;
        }
    }

    /**
     * Rebuilds root + "download2" + separator and calls ensureDir on every call, instead of
     * reading a cached path.
     */
    private static String getDownload2Dir() {
        String dir;
        String result = null;
        
        if ((dir = SecondaryFileStore.getRootDir2()) != null) {
            dir = dir + "download2" + File.separator;
            CachePaths.ensureDir(dir);
            result = dir;
        }
        return result;
    }

    private static String getRootDir2() {
        Object cached;
        String result = null;
        if ((cached = SecondaryFileStore.memoryCache.getObject("rootDir2")) != null) {
            result = (String) cached;
        }
        return result;

    }

    public static boolean ensureDownload2Dir() {
        String dir;
        if ((dir = getRootDir2()) != null) {
            dir = dir + "download2" + File.separator;
            CachePaths.ensureDir(dir);
            SecondaryFileStore.putMemory("downloadDir2", dir);
            return true;
        }
        return false;
    }

    public static boolean initRootDir2(Context context) {
        String rootDir;

        if ((rootDir = CachePaths.resolveRoot(context)) != null) {
            CachePaths.ensureDir(rootDir);
            SecondaryFileStore.putMemory("rootDir2", rootDir);
            return true;
        }
        return false;
    }

    /**
     * Same write-through as FileStore: a null object writes an empty file and caches null, which
     * later reads treat as a miss and then parse to null.
     */
    private static boolean writeJsonFile(String name, JSONObject jsonObject) {

        if (jsonObject != null) {
            FileStorage.writeText(name, jsonObject.toString());
            putMemoryJson(name, jsonObject);
        } else {
            FileStorage.writeText(name, "");
            putMemoryJson(name, jsonObject);
        }
        return true;
    }

}
