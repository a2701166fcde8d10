// Stand-in for the maker's channel migration library (outside code, not served): the channel
// travels in the APK's zip comment, so migrating copies the old APK's comment into the new APK.
package com.bytedance.channelmigrator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ChannelMigrator {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private ChannelMigrator() {
    }

    /** Copies the comment; with overwrite false a new APK that has its own comment keeps it. */
    public static void migrate(File fromApk, File toApk, boolean overwrite) throws IOException {
        byte[] comment;
        try (RandomAccessFile from = new RandomAccessFile(fromApk, "r")) {
            long eocd = findEocd(from);
            comment = new byte[readCommentLength(from, eocd)];
            from.seek(eocd + EOCD_SIZE);
            from.readFully(comment);
        }
        try (RandomAccessFile to = new RandomAccessFile(toApk, "rw")) {
            long eocd = findEocd(to);
            if (!overwrite && readCommentLength(to, eocd) > 0) {
                return;
            }
            to.seek(eocd + EOCD_SIZE - 2);
            to.write(comment.length & 0xff);
            to.write((comment.length >> 8) & 0xff);
            to.write(comment);
            to.setLength(eocd + EOCD_SIZE + comment.length);
        }
    }

    private static int readCommentLength(RandomAccessFile file, long eocd) throws IOException {
        file.seek(eocd + EOCD_SIZE - 2);
        return file.read() | (file.read() << 8);
    }

    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long pos = length - EOCD_SIZE; pos >= Math.max(0, length - EOCD_SIZE - 0xffff); pos--) {
            file.seek(pos);
            int signature = file.read() | (file.read() << 8) | (file.read() << 16) | (file.read() << 24);
            if (signature == EOCD_SIGNATURE) {
                return pos;
            }
        }
        throw new IOException("not a zip file: no end of central directory");
    }
}
