/*
 * Reads a text comment from the tail of a file laid out as comment bytes, then a two-byte
 * little-endian length, then a fixed marker at the very end. readApkComment seeks backward from
 * the end of the file. It checks the marker with matchesMagic, reads the length with
 * readShortLittleEndian, and then decodes the comment bytes before that length as UTF-8. It
 * returns an empty string when the marker is absent or the length is not positive, and null when
 * reading throws.
 */
package com.bytedance.hume.readapk.signaturev1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApkCommentReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    final static byte[] magicBytes = new byte[]{108,116,108,111,118,101,122,104};

    public static String readApkComment(File file){
        // A non-null result from the patch proxy is returned in place of this method's own work;
        // the same check opens readShortLittleEndian.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "2c50526bfc2a181adae0cfd7763e94e1");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        String result = null;

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");

            long fileLength = randomAccessFile.length();

            // The file has to end with the magic marker
            byte[] magicBuffer = new byte[magicBytes.length];
            // For a 100-byte file, the marker is read from bytes 92 to 99; a file shorter than the
            // marker gives a negative position, seek throws, and null is returned.
            long magicPos = (fileLength - magicBytes.length);
            randomAccessFile.seek(magicPos);
            randomAccessFile.readFully(magicBuffer);

            if (!matchesMagic(magicBuffer)) {
                    return "";
            }

            // A 2-byte little-endian length precedes the marker, the comment bytes precede the length
            long commentLengthPos = magicPos - 2;
            randomAccessFile.seek(commentLengthPos);
            // Continuing the example, length bytes 0x05 0x00 give 5, so the comment is read from
            // bytes 85 to 89.
            short commentLength = readShortLittleEndian(randomAccessFile);

            // A stored length above 32767 reads as a negative short, so it is treated the same as
            // no comment.
            if (commentLength > 0) {
                byte[] commentByte = new byte[commentLength];
                randomAccessFile.seek(commentLengthPos - commentLength);
                randomAccessFile.readFully(commentByte);
                result = new String(commentByte, "UTF-8");
                return result;
            } else {
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught exception, so result is still null here.
        return result;
    }

    private static short readShortLittleEndian(DataInput in) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, "c2502491ca5a3326118d84da2e17d7bf");
        if (proxyResult != null) {
            return (Short) proxyResult.result;
        }

        byte[] calMagic = new byte[2];
        in.readFully(calMagic);
        ByteBuffer byteBuffer = ByteBuffer.wrap(calMagic);
        byteBuffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return byteBuffer.getShort(0);
    }

    private static boolean matchesMagic(byte[] calMagic) {
        // Any buffer of another size is rejected before the byte-by-byte comparison.
        if (calMagic.length != magicBytes.length) {
            return false;
        }
        for(int i = 0; i < magicBytes.length; i++) {
            if (calMagic[i] != magicBytes[i]) {
                return false;
            }
        }
        return true;
    }
}
