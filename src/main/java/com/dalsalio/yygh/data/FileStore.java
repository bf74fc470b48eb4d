/*
 * Keeps app data as files under a root directory, and caches both directory paths and parsed
 * contents in a static MemoryCache. initRootDir must run first, because every path is built from
 * the root it stores. ensureTmpDir must follow before any tmp-directory read or save, and
 * ensureUserDir also needs an idcard value in AppPrefs. Each paired save and read uses one fixed
 * file name in the tmp directory. Saves write JSON text and cache the same object under the full
 * path; reads return the cached object, or parse the file and cache the result. Temp-download
 * lists take the same route through Java serialization and the object cache.
 */
package com.dalsalio.yygh.data;

import android.content.Context;

import com.dalsalio.yygh.util.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public final class FileStore {
    /**
     * objectCache holds directory paths under the keys rootDir, tmpDir, downloadDir and userDir,
     * and holds lists under their file paths; jsonCache holds parsed files under their full paths.
     */
    private static MemoryCache memoryCache = new MemoryCache();

    /**
     * Returns false, storing nothing, when no root is cached. Names are appended straight onto the
     * root, so the root must end with a separator: root "/r/" gives tmp path "/r/tmp/", which is
     * passed to CachePaths.ensureDir and cached for getTmpDir.
     */
    public static boolean ensureTmpDir() {
        String rootDir;
        String tmpDir;
        if ((rootDir = FileStore.getRootDir()) != null) {
            tmpDir = rootDir + "tmp" + File.separator;
            CachePaths.ensureDir(tmpDir);
            FileStore.putMemory("tmpDir", tmpDir);
            return true;
        }
        return false;
    }

    public static boolean ensureDownloadDir() {
        String rootDir;
        String downloadDir;
        if ((rootDir = FileStore.getRootDir()) != null) {
            downloadDir = rootDir + "download" + File.separator;
            CachePaths.ensureDir(downloadDir);
            FileStore.putMemory("downloadDir", downloadDir);
            return true;
        }
        return false;
    }

    /**
     * Unlike ensureTmpDir, this method and the next two rebuild the path and call ensureDir on
     * every call, cache nothing, and return null when no root is stored.
     */
    public static String getTempDownloadDir() {
        String rootDir;
        String tempDownloadDir = null;
        if ((rootDir = FileStore.getRootDir()) != null) {
            tempDownloadDir = rootDir + "tempdownload" + File.separator;
            CachePaths.ensureDir(tempDownloadDir);
        }
        return tempDownloadDir;
    }

    public static String getDownloadDirPath() {
        String rootDir;
        String downloadDir = null;
        if ((rootDir = FileStore.getRootDir()) != null) {
            downloadDir = rootDir + "download" + File.separator;
            CachePaths.ensureDir(downloadDir);
        }
        return downloadDir;
    }

    public static String ensurePhotoDir() {
        String rootDir;
        String photoDir = null;
        if ((rootDir = FileStore.getRootDir()) != null) {
            photoDir = rootDir + "photo" + File.separator;
            CachePaths.ensureDir(photoDir);
        }
        return photoDir;
    }

    /**
     * Builds tmpDir + idcard + separator, so it needs both ensureTmpDir and a stored idcard. For
     * example, tmpDir "/r/tmp/" and idcard "abc" give "/r/tmp/abc/". Returns null if either is
     * missing.
     */
    public static String ensureUserDir() {
        String tmpDir;
        String idcard;
        String userDir = null;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            if ((idcard = AppPrefs.getString("idcard", (String) null)) != null) {
                userDir = tmpDir + idcard + File.separator;
                CachePaths.ensureDir(userDir);
                FileStore.putMemory("userDir", userDir);
            }
        }
        return userDir;
    }

    /**
     * A null from CachePaths.resolveRoot leaves every path-building method here returning null or
     * false.
     */
    public static boolean initRootDir(Context context) {
        String rootDir;
        if ((rootDir = CachePaths.resolveRoot(context)) != null) {
            CachePaths.ensureDir(rootDir);
            FileStore.putMemory("rootDir", rootDir);
            return true;
        }
        return false;
    }

    /**
     * Returns false only when tmpDir is not cached, because writeJsonFile reports true in every
     * case; the same holds for each JSON save method below.
     */
    public static boolean saveStartup(JSONObject jsonobject) {
        String tmpDir;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "startup.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Null when tmpDir is unset, or when the file is missing, unreadable or not a JSON object.
     */
    public static JSONObject readStartup() {
        String tmpDir;
        JSONObject result = null;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "startup.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    public static boolean saveNumberHospitalList(JSONObject jsonobject) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "numberHospitalList.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static JSONObject readNumberHospitalList() {
        String tmpDir;
        JSONObject result = null;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "numberHospitalList.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    public static boolean saveReportHospitalList(JSONObject jsonobject) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "reportHospitalList.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static JSONObject readReportHospitalList() {
        String tmpDir;
        JSONObject result = null;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "reportHospitalList.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    public static JSONObject readLoginInfo() {
        String tmpDir;
        JSONObject result = null;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "loginInfo.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    public static boolean saveLoginInfo(JSONObject jsonobject) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "loginInfo.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static JSONObject readInformType() {
        String tmpDir;
        JSONObject result = null;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "informType.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    public static boolean saveInformType(JSONObject jsonobject) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "informType.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static JSONObject readRegisterAgreement() {
        String tmpDir;
        JSONObject result = null;
        String fileName;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            fileName = "registerAgreement.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    public static boolean saveRegisterAgreement(JSONObject jsonobject) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "registerAgreement.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean saveVip(JSONObject jsonobject) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "vip.dat";
            if (FileStore.writeJsonFile(tmpDir + fileName, jsonobject) == true) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static JSONObject readVip() {
        JSONObject result = null;
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            String fileName = "vip.dat";
            result = FileStore.readJsonCached(tmpDir + fileName);
        }
        return result;
    }

    /**
     * name is a bare file name appended to tmpDir with no separator added. The cache key is the
     * full path, so readTmpJson given the same name sees the data.
     */
    public static boolean saveTmpJson(JSONObject jsonobject, String name) {
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            return FileStore.writeJsonFile(tmpDir + name, jsonobject);
        } else {
            return false;
        }
    }

    public static JSONObject readTmpJson(String name) {
        JSONObject result = null;
        String tmpDir;
        if ((tmpDir = FileStore.getTmpDir()) != null) {
            result = FileStore.readJsonCached(tmpDir + name);
        }
        return result;
    }

    /**
     * Reads a list written by saveListToTempDownload under the same name. Once a root exists, a
     * missing file gives an empty list rather than null, because FileUtil.readList never returns
     * null.
     */
    public static Object readTempDownloadFile(String name) {
        String tempDownloadDir;
        Object result = null;
        if ((tempDownloadDir = FileStore.getTempDownloadDir()) != null) {
            result = FileStore.readObjectCached(tempDownloadDir + name);
        }
        return result;
    }

    /**
     * Returns false only when no root is stored; write errors inside writeListFile are printed,
     * not reported.
     */
    public static boolean saveListToTempDownload(ArrayList dataList, String name) {
        String tempDownloadDir;
        if ((tempDownloadDir = FileStore.getTempDownloadDir()) != null) {
            return FileStore.writeListFile(tempDownloadDir + name, dataList);
        } else {
            return false;
        }
    }

    /**
     * Drops cached JSON only. Directory paths and lists from readTempDownloadFile stay in the
     * object cache, so such a list is not re-read from disk after this.
     */
    public static void clearMemory() {
        FileStore.memoryCache.clear();
    }

    private static Object putMemory(String key, Object value) {
        return memoryCache.putObject(key, value);
    }

    /**
     * Lets callers put a JSONObject in the cache without touching disk; reads of that path then
     * return it until clearMemory, whatever the file holds.
     */
    public static JSONObject putMemoryJson(String key, JSONObject value) {
        return memoryCache.putJson(key, value);
    }

    private static String getRootDir() {
        Object cached;
        String rootDir = null;

        if ((cached = FileStore.memoryCache.getObject("rootDir")) != null) {
            rootDir = (String) cached;
        }
        return rootDir;
    }

    public static String getTmpDir() {
        Object cached;
        String tmpDir = null;
        if ((cached = FileStore.memoryCache.getObject("tmpDir")) != null) {
            tmpDir = (String) cached;
        }
        return tmpDir;
    }

    // 先查内存缓存，未命中时读文件并解析后放入缓存
    private static JSONObject readJsonCached(String path) {
        JSONObject result;
        // A hit returns the cached instance itself, so a caller that mutates the result changes
        // what later reads see, while the file stays as written.
        if ((result = FileStore.memoryCache.getJson(path)) == null) {
            String text = FileUtil.readTxt(path, "utf-8");
            // A missing or unparsable file returns null and caches nothing, so the next call tries
            // the disk again. An empty file, as a null save writes, gives the text "", whose parse
            // throws, so the result is null.
            if (text != null) {
                try {
                    result = new JSONObject(text);
                    FileStore.putMemoryJson(path, result);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    private static Object readObjectCached(String path) {
        Object result;
        if ((result = FileStore.memoryCache.getObject(path)) == null) {
            // readList gives an empty list, not null, for a missing or unreadable file; that empty
            // list is cached, and later calls return it without checking the disk.
            if ((result = FileUtil.readList(path)) != null) {
                try {
                    FileStore.putMemory(path, result);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Caches the caller's own object, so later reads return that instance. A null object writes an
     * empty file and caches null, which getJson treats as a miss, so the next read parses the
     * empty file and yields null.
     */
    private static boolean writeJsonFile(String path, JSONObject jsonObject) {
        if (jsonObject != null) {
            FileStorage.writeText(path, jsonObject.toString());
            putMemoryJson(path, jsonObject);
        } else {
            FileStorage.writeText(path, "");
            putMemoryJson(path, jsonObject);
        }
        return true;
    }

    /**
     * ObjectOutputStream requires the list's elements to be Serializable. A failed write is
     * printed, and the list is still cached and true returned. For a null list an empty file is
     * written and null cached; readList then fails on the empty stream and returns an empty list.
     */
    private static boolean writeListFile(String name, ArrayList dataList) {
        if (dataList != null) {
            FileOutputStream fop = null;
            try {
                fop = new FileOutputStream(name);
                ObjectOutputStream oop = new ObjectOutputStream(fop);
                oop.writeObject(dataList);
                oop.close();
                fop.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fop);
            }
            putMemory(name, (Object) dataList);
        } else {
            FileStorage.writeText(name, "");
            putMemory(name, (Object) dataList);

        }
        return true;
    }

}
