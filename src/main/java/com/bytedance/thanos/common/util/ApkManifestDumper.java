/*
 * Converts the binary AndroidManifest.xml inside an APK into indented, human-readable XML text in
 * a target file. dumpApkManifestToDir checks the paths, opens the zip entry and runs an AxmlParser
 * pull loop that writes one line per tag, namespace declaration, attribute and text node.
 * formatAttributeValue, complexToFloat and androidPrefixFor turn typed binary attribute values
 * into text. Errors never throw to the caller: they are collected through appendLog into the
 * caller's StringBuilder, and a boolean reports success. Most methods first ask PatchProxy with
 * patchRedirect and, when it returns a result, use that instead of running their body.
 */
package com.bytedance.thanos.common.util;

import android.text.TextUtils;
import android.util.TypedValue;

import com.bytedance.thanos.common.util.axmlprinter2.android.content.res.AxmlParser;
import com.bytedance.thanos.hunter.hotupdate.ProgressListener2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkManifestDumper {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; when PatchProxy returns
     * a non-null result, the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Used both as the zip entry to read and as the default output file name.
     */
    private static final String MANIFEST_ENTRY_NAME = "AndroidManifest.xml";

    /**
     * 将指定apk包中的AndroidManifest.xml输出到目标文件中
     */
    public static boolean dumpApkManifestToDir(String apkPath, String targetDirPath, String targetFileName, StringBuilder errMsg, ProgressListener2 listener) {
        // A non-null proxy result replaces the whole dump, including its success flag.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apkPath, targetDirPath, targetFileName, errMsg, listener}, null, patchRedirect, true, "fa25fc15d4f4d84230598747fe91fbd3");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        boolean isSuccess = false;
        File apkFile = new File(apkPath);
        File targetDir = new File(targetDirPath);
        File targetFile = null;
        // A null or empty targetFileName writes to targetDir/AndroidManifest.xml.
        if (TextUtils.isEmpty(targetFileName)) {
            targetFile = new File(targetDir, MANIFEST_ENTRY_NAME);
        } else {
            targetFile = new File(targetDir, targetFileName);
        }

        // Path checks run before the zip is opened; each failure adds a message to errMsg and
        // returns false.
        if (!apkFile.isFile()) {
            appendLog(errMsg, "dumpApkManifestToDir: !apkFile.isFile()");
            return false;
        }

        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                appendLog(errMsg, "targetDir not exist & mkdirs failed.");
                return false;
            }
        } else if (targetDir.isFile()) {
            appendLog(errMsg, "targetDir is a File but not directory.");
            return false;
        }

        FileWriter targetFileWriter = null;
        BufferedWriter targetBufferedWriter = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);
            ZipEntry manifestEntry = zipFile.getEntry(MANIFEST_ENTRY_NAME);
            InputStream manifestInputStream = zipFile.getInputStream(manifestEntry);
            if (manifestInputStream != null) {
                // An existing file is reused and truncated by the FileWriter opened in overwrite
                // mode below; a directory at that path is rejected.
                if (!targetFile.exists()) {
                    if (!targetFile.createNewFile()) {
                        appendLog(errMsg, "create target File failed.");
                        return false;
                    }
                } else if (targetFile.isDirectory()) {
                    appendLog(errMsg, "targetFile is a Directory but not file");
                    return false;
                }

                targetFileWriter = new FileWriter(targetFile, false);
                targetBufferedWriter = new BufferedWriter(targetFileWriter);
                AxmlParser parser = new AxmlParser();
                parser.open(manifestInputStream);
                // depth counts start tags seen; progressCount counts listener calls, capped at 50.
                int depth = 0;
                StringBuilder indent = new StringBuilder(10);
                int progressCount = 0;
                // The label lets END_DOCUMENT leave the while loop from inside the switch.
                loop:
                while (true) {
                    switch (parser.next()) {
                        case XmlPullParser.START_TAG:
                            // The opening line is left without its closing bracket; namespaces and
                            // attributes follow one per line one tab deeper, and the bracket is
                            // written alone afterwards.
                            writeLine(targetBufferedWriter, "%s<%s%s", indent,
                                    prefixWithColon(parser.getPrefix()), parser.getName());
                            indent.append("\t");

                            // Namespace counts are cumulative per depth, so the range from the
                            // parent depth's count to this depth's count holds only the
                            // declarations made on this tag.
                            final int namespaceCountBefore = parser
                                    .getNamespaceCount(parser.getDepth() - 1);
                            final int namespaceCount = parser.getNamespaceCount(parser.getDepth());
                            for (int i = namespaceCountBefore; i != namespaceCount; ++i) {
                                writeLine(targetBufferedWriter, "%sxmlns:%s=\"%s\"",
                                        indent,
                                        parser.getNamespacePrefix(i),
                                        parser.getNamespaceUri(i));
                            }

                            // depth is never lowered at END_TAG, so it numbers start tags in
                            // document order rather than nesting.
                            ++depth;
                            for (int i = 0; i != parser.getAttributeCount(); ++i) {
                                writeLine(targetBufferedWriter, "%s%s%s=\"%s\"", indent,
                                        prefixWithColon(parser.getAttributePrefix(i)),
                                        parser.getAttributeName(i),
                                        formatAttributeValue(parser, i));
                                // Progress fires once per attribute of every 100th start tag; for
                                // example a 100th tag with 3 attributes reports 2, 4 and 6, and
                                // after 50 calls the reported value stays at 100.
                                if (listener != null){
                                    if (depth % 100 == 0){
                                        if (progressCount < 50){
                                            progressCount++;
                                            listener.onProgress(2 * progressCount); //count = 50 : 0 - 100
                                        }
                                    }
                                }
                            }
                            writeLine(targetBufferedWriter, "%s>", indent);
                            break;
                        case XmlPullParser.END_TAG:
                            // The tab is removed before writing so the closing tag lines up with
                            // its opening tag.
                            indent.setLength(indent.length() - 1);
                            writeLine(targetBufferedWriter, "%s</%s%s>", indent,
                                    prefixWithColon(parser.getPrefix()), parser.getName());
                            break;
                        case XmlPullParser.TEXT:
                            writeLine(targetBufferedWriter, "%s%s", indent,
                                    parser.getText());
                            break;
                        // Event types with no case here are skipped and the loop continues.
                        case XmlPullParser.END_DOCUMENT:
                            break loop;
                        case XmlPullParser.START_DOCUMENT:
                            writeLine(targetBufferedWriter, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                            break;
                    }
                }
                // Closing flushes the buffered text; isSuccess is set only if that flush succeeds,
                // and the second close in finally is then a no-op.
                try {
                    targetBufferedWriter.close();
                    isSuccess = true;
                } catch (Throwable closeError) {
                    appendLog(errMsg, "close target file failed!");
                }
            } else {
                appendLog(errMsg, "manifestInputStream == null");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            appendLog(errMsg, String.valueOf(t));
        } finally {
            // Both resources are closed on every path, with close errors ignored.
            if (targetBufferedWriter != null) {
                try {
                    targetBufferedWriter.close();
                } catch (Throwable ignored) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return isSuccess;
    }

    private static void appendLog(StringBuilder sb, String message) {
        if (PatchProxy.proxy(new Object[]{sb, message}, null, patchRedirect, true, "b59ca841019218a1a315fe6070d1b676") != null) {
            return;
        }
        // Null builders and empty messages are ignored; each message becomes one entry such as
        // "AndroidManifestDumper: create target File failed.;\n".
        if (TextUtils.isEmpty(message) || sb == null) {
            return;
        }
        sb.append("AndroidManifestDumper: ").append(message).append(";\n");
    }

    private static String prefixWithColon(String prefix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prefix}, null, patchRedirect, true, "87c91c7d40c103d9b7b8b758d6bb1c30");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // For example "android" gives "android:", while null or "" gives "" so unprefixed names
        // print bare.
        if (prefix == null || prefix.length() == 0) {
            return "";
        } else {
            return prefix + ":";
        }
    }

    /**
     * Multipliers indexed by the two radix bits of a complex value.
     */
    private static final float[] RADIX_SCALES = new float[]{
            0.00390625f, 3.051758E-005f, 1.192093E-007f, 4.656613E-010f
    };

    /**
     * The mantissa keeps the top 24 bits; bits 4-5 choose the scale. For example 0x00001001 gives
     * 0x1000 = 4096 with index 0, so 4096 * 0.00390625 = 16.0.
     */
    public static float complexToFloat(int complex) {
        return (float) (complex & 0xFFFFFF00) * RADIX_SCALES[(complex >> 4) & 3];
    }

    /**
     * Indexed by the unit bits of a dimension value; 0x00001001 has unit 1 and so prints as
     * "16.0dip".
     */
    private static final String DIMENSION_UNITS[] = new String[]{
            "px", "dip", "sp", "pt", "in", "mm", "", ""
    };

    /**
     * Indexed by the unit bits of a fraction value, giving "%" or "%p".
     */
    private static final String FRACTION_UNITS[] = new String[]{
            "%", "%p", "", "", "", "", "", ""
    };

    /**
     * Type checks run in order; the first matching type decides the text, and unknown types fall
     * through to a raw dump of data and type.
     */
    private static String formatAttributeValue(AxmlParser parser, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parser, new Integer(offset)}, null, patchRedirect, true, "168484e781fe30a92a947c910227e4b2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        final int type = parser.getAttributeValueType(offset);
        final int data = parser.getAttributeValueData(offset);

        // Only string attributes use the parser's string value; every other branch formats the raw
        // data word.
        if (type == TypedValue.TYPE_STRING) {
            return parser.getAttributeValue(offset);
        } else if (type == TypedValue.TYPE_ATTRIBUTE) {
            // For example data 0x01010001 gives "?android:01010001", while 0x7F040001 gives
            // "?7F040001".
            return String.format("?%s%08X", androidPrefixFor(data), data);
        } else if (type == TypedValue.TYPE_REFERENCE) {
            return String.format("@%s%08X", androidPrefixFor(data), data);
        } else if (type == TypedValue.TYPE_FLOAT) {
            // The data word holds the float's IEEE bits, so it is reinterpreted rather than
            // converted.
            return String.valueOf(Float.intBitsToFloat(data));
        } else if (type == TypedValue.TYPE_INT_HEX) {
            return String.format("0x%08X", data);
        } else if (type == TypedValue.TYPE_INT_BOOLEAN) {
            // Any non-zero data counts as true.
            return data != 0 ? "true" : "false";
        } else if (type == TypedValue.TYPE_DIMENSION) {
            return Float.toString(complexToFloat(data))
                    + DIMENSION_UNITS[data & TypedValue.COMPLEX_UNIT_MASK];
        } else if (type == TypedValue.TYPE_FRACTION) {
            return Float.toString(complexToFloat(data))
                    + FRACTION_UNITS[data & TypedValue.COMPLEX_UNIT_MASK];
        } else if (type >= TypedValue.TYPE_FIRST_COLOR_INT
                && type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // Color ints print as eight uppercase hex digits after "#".
            return String.format("#%08X", data);
        } else if (type >= TypedValue.TYPE_FIRST_INT
                && type <= TypedValue.TYPE_LAST_INT) {
            return String.valueOf(data);
        }

        // For example data 5 with type 0x30 gives "<0x5, type 0x30>".
        return String.format("<0x%X, type 0x%02X>", data, type);
    }

    /**
     * Formats one line and ends it with '\n' on every platform; IOException propagates to the
     * dump's catch.
     */
    private static void writeLine(BufferedWriter targetBufferedWriter, String format, Object... _args) throws IOException {
        if (PatchProxy.proxy(new Object[]{targetBufferedWriter, format, _args}, null, patchRedirect, true, "d58293ad1703b661f32d5373b35dadc2") != null) {
            return;
        }
        targetBufferedWriter.write(String.format(format, _args));
        targetBufferedWriter.write('\n');
    }

    private static String androidPrefixFor(int resourceId) {
        // The unsigned shift isolates the top byte of the resource id; only the value 1 gets the
        // "android:" prefix.
        if (resourceId >>> 24 == 1) {
            return "android:";
        } else {
            return "";
        }
    }
}
