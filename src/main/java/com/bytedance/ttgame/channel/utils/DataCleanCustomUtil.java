/*
 * Deletes files and directory trees at the given paths, recursing into directories so their
 * contents go before them.
 */
package com.bytedance.ttgame.channel.utils;

import java.io.File;

/**
 * 本应用数据清除管理器
 */
public class DataCleanCustomUtil {

    private DataCleanCustomUtil() {
    }

    /**
     * 按路径清理指定的文件或目录
     */
    public static void cleanApplicationData(String... filepaths) {
        // A null varargs array is a no-op.
        if (filepaths == null) {
            return;
        }
        for (String filePath : filepaths) {
            cleanCustomCache(filePath);
        }
    }

    /**
     * 清除自定义路径下的文件或目录
     *
     * @param filePath 需要清理的文件路径
     */
    public static void cleanCustomCache(String filePath) {
        deleteDirectory(new File(filePath));
    }


    /**
     * 递归删除目录或文件
     *
     * @param directory 目录或文件
     */
    public static void deleteDirectory(File directory) {
        if (!directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            // Children are removed first because File.delete does not remove a non-empty
            // directory. listFiles gives null on an I/O error, and then only the directory delete
            // is tried; delete results are never checked.
            File[] files = directory.listFiles();
            if (files != null) {
                for (File item : files
                ) {
                    deleteDirectory(item);
                }
            }
            directory.delete();
        } else {
            directory.delete();
        }
    }
}
