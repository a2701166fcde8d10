/*
 * Locates the end-of-central-directory record by scanning backwards from the file's end. It reads
 * each central directory entry's flags, compressed size and local header offset. It then visits
 * the local headers in ascending offset order to find each entry's stored bytes, hash them with
 * MD5 and size any data descriptor that follows. Every read goes through one RandomAccessFile and
 * the little-endian readInt. A wrong signature, a short file or any thrown error gives null, with
 * a reason appended to errorDetail.
 */
package com.bytedance.remote.zipdiff;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a zip file's layout byte by byte: for each local entry, where its stored data starts, how
 * long it is, the MD5 of those bytes and the length of the data descriptor after it. ZipDiff
 * walks the local headers in the same order and looks the entries up by name.
 */
public class ZipFileByteAnalyzeUtils {
    /**
     * Signatures are stored as the int that readInt assembles from the file's little-endian bytes.
     */
    private static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
    private static final int CENTRAL_HEADER_SIGNATURE = 0x02014b50;
    private static final int END_OF_CENTRAL_DIR_SIGNATURE = 0x06054b50;
    private static final int DATA_DESCRIPTOR_SIGNATURE = 0x08074b50;
    /**
     * Fixed part of a local header, before the name and extra field.
     */
    private static final int LOCAL_HEADER_LENGTH = 30;
    /**
     * Fixed part of the end record, before its comment.
     */
    private static final int END_OF_CENTRAL_DIR_LENGTH = 22;

    /**
     * Returns the entry infos keyed by entry name (a nameless entry is "empty_file_name_" plus its
     * index), or null with the reason appended to errorDetail when the file is no readable zip.
     */
    public static Map<String, EntryInfo> getEntryInfos(File zipFile, StringBuilder errorDetail) {
        if (zipFile == null || !zipFile.isFile()) {
            LogUtils.appendErrorDetail(errorDetail, "getEntryInfos: zipFile == null || !zipFile.isFile()");
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(zipFile, "r")) {
            long eocd = findEndOfCentralDir(file);
            if (eocd < 0) {
                LogUtils.appendErrorDetail(errorDetail, "getEntryInfos: end of central directory not found");
                return null;
            }
            // Offset 10 of the end record holds the total entry count, offset 12 the directory
            // size (skipped), and offset 16 the directory's start.
            file.seek(eocd + 10);
            int entryCount = readInt(file, 2);
            file.skipBytes(4);
            // Masked so a 32-bit value at or above 2^31 stays positive; for example, 0xFFFFFFF0
            // reads as 4294967280.
            long centralDirOffset = readInt(file, 4) & 0xFFFFFFFFL;

            // flags, compressed size and local header offset of each entry, from the central directory
            List<long[]> entries = new ArrayList<>();
            // A central header is 46 fixed bytes. Flags sit at offset 8, compressed size at 20,
            // the three lengths at 28, 30 and 32, and the local header offset at 42.
            long pos = centralDirOffset;
            for (int i = 0; i < entryCount; i++) {
                file.seek(pos);
                if (readInt(file, 4) != CENTRAL_HEADER_SIGNATURE) {
                    LogUtils.appendErrorDetail(errorDetail, "getEntryInfos: bad central directory entry " + i);
                    return null;
                }
                file.seek(pos + 8);
                int flags = readInt(file, 2);
                file.seek(pos + 20);
                long compressedSize = readInt(file, 4) & 0xFFFFFFFFL;
                file.seek(pos + 28);
                int nameLength = readInt(file, 2);
                int extraLength = readInt(file, 2);
                int commentLength = readInt(file, 2);
                file.seek(pos + 42);
                long localHeaderOffset = readInt(file, 4) & 0xFFFFFFFFL;
                entries.add(new long[]{localHeaderOffset, compressedSize, flags});
                // For example, a 10-byte name with no extra field or comment puts the next header
                // at pos + 56.
                pos += 46 + nameLength + extraLength + commentLength;
            }
            // Sorting by local offset makes entryIndex follow the physical order of the data
            // rather than directory order.
            Collections.sort(entries, (a, b) -> Long.compare(a[0], b[0]));

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            Map<String, EntryInfo> result = new HashMap<>();
            byte[] buffer = new byte[8 * 1024];
            for (int index = 0; index < entries.size(); index++) {
                long[] entry = entries.get(index);
                file.seek(entry[0]);
                if (readInt(file, 4) != LOCAL_HEADER_SIGNATURE) {
                    LogUtils.appendErrorDetail(errorDetail, "getEntryInfos: bad local header at " + entry[0]);
                    return null;
                }
                // The local extra field can differ in length from the central one, so both lengths
                // are read again here to locate the data.
                file.seek(entry[0] + 26);
                int nameLength = readInt(file, 2);
                int extraLength = readInt(file, 2);
                byte[] nameBytes = new byte[nameLength];
                file.readFully(nameBytes);
                // Names decode with the platform default charset. A later entry with the same name
                // replaces the earlier one in the map.
                String name = nameLength > 0 ? new String(nameBytes) : "empty_file_name_" + index;
                // For example, a header at 100 with a 9-byte name and no extra field puts the data
                // start at 139.
                long dataStart = entry[0] + LOCAL_HEADER_LENGTH + nameLength + extraLength;
                // The size comes from the central directory, because with flag bit 3 set the local
                // header may carry zero sizes.
                long dataLength = entry[1];

                md5.reset();
                file.seek(dataStart);
                long left = dataLength;
                // The read length is capped by left, so the digest covers exactly dataLength
                // bytes. A zero-length entry hashes nothing.
                while (left > 0) {
                    int read = file.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (read < 0) {
                        throw new IOException("unexpected end of file in entry " + name);
                    }
                    md5.update(buffer, 0, read);
                    left -= read;
                }
                long endRecordLength = 0;
                // Bit 3 means a descriptor follows right where the data ended. It is 16 bytes when
                // it starts with its optional signature (signature, CRC, two sizes) and 12 bytes
                // without.
                if ((entry[2] & 0x08) != 0) {
                    endRecordLength = readInt(file, 4) == DATA_DESCRIPTOR_SIGNATURE ? 16 : 12;
                }
                EntryInfo info = new EntryInfo(MD5Utils.toHexString(md5.digest()), dataStart, dataLength, endRecordLength);
                info.entryIndex = index;
                result.put(name, info);
            }
            return result;
        } catch (Throwable e) {
            LogUtils.appendErrorDetail(errorDetail, "getEntryInfos failed: " + e);
            return null;
        }
    }

    private static long findEndOfCentralDir(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The comment is at most 0xFFFF bytes, so the record starts within the last 22 + 65535
        // bytes. For a 100-byte file the scan runs from 78 down to 0.
        long stop = Math.max(0, length - END_OF_CENTRAL_DIR_LENGTH - 0xFFFF);
        for (long pos = length - END_OF_CENTRAL_DIR_LENGTH; pos >= stop; pos--) {
            file.seek(pos);
            if (readInt(file, 4) == END_OF_CENTRAL_DIR_SIGNATURE) {
                return pos;
            }
        }
        // Also reached for files under 22 bytes, whose first pos is already below stop.
        return -1;
    }

    /** Reads n (1 to 4) little-endian bytes. */
    private static int readInt(RandomAccessFile file, int n) throws IOException {
        int result = 0;
        for (int i = 0; i < n; i++) {
            int b = file.read();
            if (b < 0) {
                throw new IOException("unexpected end of file");
            }
            // Byte i lands at bits 8*i; reading 50 4B 03 04 gives 0x04034b50. Four bytes with a
            // high top byte give a negative int, hence the callers' masks.
            result |= b << (8 * i);
        }
        return result;
    }
}
