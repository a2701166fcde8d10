/*
 * Wraps java.nio file writes and reads in UTF-8 and deletes single files or whole folder trees.
 * Both write methods first create missing parent folders and throw IOException when they cannot.
 */
package com.bytedance.crashthanos.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/** File helpers of the crash guard. */
public class FileIo {
    /** Writes the text to the file, making its folders; appends when append is true. */
    public static void writeFile(File file, String content, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // With no options Files.write creates or truncates, so old content is replaced; with
        // append it creates the file if needed and adds to its end.
        if (append) {
            Files.write(file.toPath(), bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } else {
            Files.write(file.toPath(), bytes);
        }
    }

    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Deletes a file or a whole folder. */
    public static boolean deleteFile(File file) {
        // listFiles gives null for a plain file, so recursion stops there; results for children
        // are ignored, but if any child remains the folder's own delete fails and false is
        // returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void write(File file, byte[] content, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (append) {
            Files.write(file.toPath(), content, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } else {
            Files.write(file.toPath(), content);
        }
    }

    /**
     * A null path gives false without touching the disk.
     */
    public static boolean delete(String path) {
        return path != null && deleteFile(new File(path));
    }
}
