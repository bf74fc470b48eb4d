/*
 * Deletes files and directory trees, and copies the bytes of a cached file between locations
 * resolved through CachePaths. deleteRecursive walks a directory depth-first. It removes plain
 * files through deleteFile and recurses into subdirectories with deleteall set, so nested
 * directories are removed while the top one can be kept on request.
 */
package com.dalsalio.yygh.util;

import com.dalsalio.yygh.data.CachePaths;
import com.dalsalio.yygh.data.FileStorage;
import com.dalsalio.yygh.data.FileUtil;

import java.io.File;

/**
 * 文件操作相关功能
 */
public final class FileUtils {
    public static boolean deleteFile(String path) {
        File _file = new File(path);
        // A missing path or a directory is left alone and reports true.
        if (_file.isFile() && _file.exists()) {
            return _file.delete();
        }
        return true;
    }

    public static boolean saveDataFile(String from_path, String filename, String to_path, String to_filename) {
        // Source and target names are joined by plain string concatenation. Nothing is written
        // when the source read yields null or the target fails CachePaths.isValidPath.
        byte[] bytes = FileUtil.readBytes(new StringBuilder(String.valueOf(CachePaths.resolvePath(from_path)))
            .append(filename).toString());
        if (bytes != null) {
            to_path = CachePaths.resolvePath(to_path);
            if (CachePaths.isValidPath(to_path)) {
                FileStorage.writeBytes(new StringBuilder(String.valueOf(to_path)).append(
                    to_filename).toString(), bytes);
            }
        }
        return false;
    }

    /**
     * 迭代删除path下的所有文件（包括目录）
     * 
     * @param path
     *            要删除的文件夹或文件路径
     * @param deleteall
     *            是否删除目录
     * @return 是否删除成功
     */
    public static boolean deleteRecursive(String path, boolean deleteall) {
        File file = new File(path);
        boolean ret = true;
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0, len = files.length; i < len; i++) {
                ret = files[i].isFile() ? deleteFile(files[i].getAbsolutePath()) : deleteRecursive(files[i]
                    .getAbsolutePath(), true);
            }
        }
        // With deleteall set, the result is whether the directory itself was removed, which needs
        // its children gone first. Otherwise it is the value left in ret by the child loop.
        return deleteall ? file.delete() : ret;
    }
}
