/*
 * Deletes files and directory trees, empties directories, tests for existence and creates
 * directory paths. Plain string paths are taken, and a null path makes delete and exists return
 * false and clearDir do nothing.
 */
package com.renrevan.plib.util;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 删除文件或目录（目录连同其内容）
     */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Empties a directory depth-first so its own delete can succeed. The result reflects only the
     * delete of this top entry, and failures inside the tree are not reported.
     */
    private static boolean delete(File file) {
        if (file.isDirectory()) {
            clearDir(file);
        }
        return file.delete();
    }

    /**
     * 清空目录内容，保留目录本身
     */
    public static void clearDir(String dirPath) {
        if (dirPath != null) {
            clearDir(new File(dirPath));
        }
    }

    private static void clearDir(File dir) {
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // path is left alone.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 创建目录（含上级目录），已存在也返回true
     */
    public static boolean mkdirs(String dirPath) {
        File dir = new File(dirPath);
        // An existing directory gives true without calling mkdirs. An existing plain file at the
        // path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }
}
