/*
 * Builds and applies entry-level patches between an old and a new APK read as ZIP files. On the
 * generator side, generateZipPatchNoHDiff walks the new APK's local file headers through
 * fillPatchFileNoHDiff. It copies every header and trailing record into a patch file, and copies
 * entry data only when its MD5 differs from the old APK's entry, recording one PatchEntryInfo per
 * entry as merge info; generateCombinedPatchNoHDiff packs both into one file. On the applier side,
 * takeCombinedPatchApart splits that file back, and applyZipPatch replays the merge info in list
 * order while hashing the output with MD5. The list order is the contract that lets the patch file
 * be read strictly sequentially.
 */
package com.bytedance.remote.zipdiff;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ZipDiff {

    /**
     * 拆分合并补丁包，得到合并信息与纯补丁文件
     * <p>
     * 合并补丁包的结构：
     * {合并信息长度(8字节)}{合并信息(json)}{补丁文件数据}
     * <p>
     * 补丁文件数据保存到合并补丁包同目录下的 "文件名.tmp" 文件中
     *
     * @param combinedPatchFile 合并补丁文件
     * @param errorDetail       如果发生错误，记录错误信息
     * @return 拆分出纯补丁文件与合并信息后的补丁对象，失败返回null
     */
    public static ZipPatch takeCombinedPatchApart(File combinedPatchFile, StringBuilder errorDetail) {
        // The same "is null" message is reported whether the argument is null or is not an
        // existing regular file.
        if (combinedPatchFile == null || !combinedPatchFile.isFile()) {
            System.out.println("takeCombinedPatchApart failed: combinedPatchFile is null");
            LogUtils.appendErrorDetail(errorDetail, "takeCombinedPatchApart failed: combinedPatchFile is null");
            return null;
        }

        // From here on the input stream is closed on every exit: explicitly before the early
        // return below, and otherwise by the finally block.
        BinaryFileInputStream combinedPatchIS = BinaryFileInputStream.newInstance(combinedPatchFile, errorDetail);
        if (combinedPatchIS == null) {
            System.out.println("创建combinedPatchIS失败");
            LogUtils.appendErrorDetail(errorDetail, "创建combinedPatchIS失败");
            return null;
        }

        // The extracted patch data goes next to the combined file with ".tmp" appended, e.g.
        // "update.patch" becomes "update.patch.tmp"; a null result is treated as failure.
        File patchFileSave = FileUtils.newEmptyFile(new File(combinedPatchFile.getParent(), combinedPatchFile.getName() + ".tmp").getAbsolutePath(), errorDetail);
        if (patchFileSave == null) {
            System.out.println("create empty patch file failed!");
            LogUtils.appendErrorDetail(errorDetail, "create empty patch file failed!");
            combinedPatchIS.closeNoException();
            return null;
        }

        OutputStream patchOutputStream = null;
        try {
            // The first 8 bytes hold the byte length of the JSON merge info, matching the
            // writeNBytesLong(length, 8) call in generateCombinedPatchNoHDiff.
            final long mergeInfoStrLength = combinedPatchIS.nextNBytesLong(8);
            // Reads exactly that many bytes without closing the stream, so the stream is left
            // positioned at the first byte of the patch data for the copy below.
            final String mergeInfoStr = FileUtils.readStringFromInputStreamNoAutoClose(combinedPatchIS, mergeInfoStrLength, errorDetail);
            if (TextUtils.isEmpty(mergeInfoStr)) {
                System.out.println("mergeInfoStr is empty");
                LogUtils.appendErrorDetail(errorDetail, "mergeInfoStr is empty");
                return null;
            }
            // The anonymous TypeToken subclass carries the generic type List<PatchEntryInfo> so
            // Gson can build typed elements rather than maps.
            List<PatchEntryInfo> mergeInfos = new Gson().fromJson(mergeInfoStr, new TypeToken<List<PatchEntryInfo>>() {
            }.getType());
            // Gson yields null for input such as the JSON literal null, which passes the empty
            // check above.
            if (mergeInfos == null) {
                System.out.println("mergeInfos is null");
                LogUtils.appendErrorDetail(errorDetail, "mergeInfos is null");
                return null;
            }

            patchOutputStream = new FileOutputStream(patchFileSave);
            // Copies everything after the JSON, i.e. the plain patch data, into the temporary
            // file.
            FileUtils.writeToEnd(combinedPatchIS, patchOutputStream);

            // The caller receives the temporary file inside the ZipPatch; applyCombinedPatch
            // deletes it once applying finishes.
            return new ZipPatch(mergeInfos, patchFileSave);
        } catch (Throwable e) {
            System.out.println("apply patch failed: " + e);
            LogUtils.appendErrorDetail(errorDetail, "apply patch failed: " + e);
        } finally {
            if (combinedPatchIS != null) {
                combinedPatchIS.closeNoException();
            }
            // Flush and close are wrapped separately so that a failed flush still lets close run.
            if (patchOutputStream != null) {
                try {
                    patchOutputStream.flush();
                } catch (Throwable ignore) {
                }
                try {
                    patchOutputStream.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return null;
    }

    /**
     * 生成合并补丁包，供生成器调用
     *
     * @param newApkFile        待打补丁包的新apk文件
     * @param oldApkEntryInfos  老的apk文件中的各个entry的位置信息等
     * @param patchFileSavePath 本次合并补丁包生成成功后的保存位置
     * @param errorDetail       保存可能发生的错误信息
     * @return 合并补丁包生成成功后返回该文件，否则返回null
     */
    public static File generateCombinedPatchNoHDiff(File newApkFile, Map<String, EntryInfo> oldApkEntryInfos, String patchFileSavePath, StringBuilder errorDetail) {
        if (patchFileSavePath == null) {
            System.out.println("generateCombinedPatchNoHDiff: patchFileSavePath == null");
            LogUtils.appendErrorDetail(errorDetail, "generateCombinedPatchNoHDiff: patchFileSavePath == null");
            return null;
        }

        // The final output file is created first so that its parent directory can host the two
        // intermediate files.
        final File combinedPatchSaveFile = FileUtils.newEmptyFile(patchFileSavePath, errorDetail);
        if (combinedPatchSaveFile == null) {
            System.out.println("create empty combinedPatchSaveFile failed!");
            LogUtils.appendErrorDetail(errorDetail, "create empty combinedPatchSaveFile failed!");
            return null;
        }

        final File combinedPatchSaveFileDir = combinedPatchSaveFile.getParentFile();

        // Intermediate names derive from the output name, e.g. "out.patch" gives "out.patch.tmp"
        // for patch data and "out.patch.mergeinfo.tmp" for the JSON merge info.
        final File tmpPatchFile = new File(combinedPatchSaveFileDir, combinedPatchSaveFile.getName() + ".tmp");
        final String tmpPatchFileSavePath = tmpPatchFile.getAbsolutePath();

        final File tmpMergeInfoFile = new File(combinedPatchSaveFileDir, combinedPatchSaveFile.getName() + ".mergeinfo.tmp");
        final String tmpMergeInfoFileSavePath = tmpMergeInfoFile.getAbsolutePath();

        // Produces the plain patch file and writes the merge info JSON to the second intermediate
        // file; both are read back below.
        final ZipPatch zipPatch = generateZipPatchNoHDiff(newApkFile, oldApkEntryInfos, tmpPatchFileSavePath, tmpMergeInfoFileSavePath, errorDetail);
        if (zipPatch == null) {
            System.out.println("generateCombinedPatchNoHDiff failed: generateZipPatchNoHDiff failed");
            return null;
        }

        final File patchFile = zipPatch.patchFile;
        final File mergeInfoFile = new File(tmpMergeInfoFileSavePath);

        InputStream patchFileIS = null;
        InputStream mergeInfoIS = null;
        BinaryFileOutputStream mergeApkBinaryFileOutputStream = null;
        try {
            patchFileIS = new FileInputStream(patchFile);
            mergeInfoIS = new FileInputStream(mergeInfoFile);
            if (!patchFile.isFile() || !mergeInfoFile.isFile()) {
                System.out.println("patchFile is not File or mergeInfoFile is not File");
                return null;
            }
            // Length in bytes of the JSON; it becomes the 8-byte prefix that
            // takeCombinedPatchApart reads to know where the JSON stops.
            final long mergeInfoFileLength = mergeInfoFile.length();
            if (mergeInfoFileLength <= 0) {
                System.out.println("mergeInfoFileLength <= 0");
                return null;
            }
            mergeApkBinaryFileOutputStream = BinaryFileOutputStream.newInstance(combinedPatchSaveFile, errorDetail);
            if (mergeApkBinaryFileOutputStream == null) {
                System.out.println("create combinedOS failed!");
                return null;
            }
            // Layout written in this order: 8-byte JSON length, the JSON, then the plain patch
            // data; takeCombinedPatchApart reads it in the same order.
            mergeApkBinaryFileOutputStream.writeNBytesLong(mergeInfoFileLength, 8);
            FileUtils.writeToEnd(mergeInfoIS, mergeApkBinaryFileOutputStream);
            FileUtils.writeToEnd(patchFileIS, mergeApkBinaryFileOutputStream);
            // Returning inside try still runs the finally block, so the intermediate files are
            // removed on success as well.
            return combinedPatchSaveFile;
        } catch (Throwable e) {
            System.out.println("create combined patch file failed!");
        } finally {
            if (patchFileIS != null) {
                try {
                    patchFileIS.close();
                } catch (Throwable ignore) {
                }
            }

            if (mergeInfoIS != null) {
                try {
                    mergeInfoIS.close();
                } catch (Throwable ignore) {
                }
            }

            if (mergeApkBinaryFileOutputStream != null) {
                try {
                    mergeApkBinaryFileOutputStream.flush();
                    mergeApkBinaryFileOutputStream.closeNoException();
                } catch (Throwable ignore) {
                }
            }

            // Both intermediate files are deleted on every path that got past
            // generateZipPatchNoHDiff, successful or not.
            try {
                patchFile.delete();
                mergeInfoFile.delete();
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    /**
     * 生成补丁包，供生成器调用
     *
     * @param newApkFile        待打补丁包的新apk文件
     * @param oldApkEntryInfos  老的apk文件中的各个entry的位置信息等
     * @param patchFileSavePath 本次补丁生成成功后保存的补丁文件
     * @param mergeInfoSavePath 补丁文件的合并信息（如果传null，则不保存合并信息）
     * @param errorDetail       保存可能发生的错误信息
     * @return 补丁生成成功后返回补丁对象，否则返回null
     */
    public static ZipPatch generateZipPatchNoHDiff(File newApkFile, Map<String, EntryInfo> oldApkEntryInfos, String patchFileSavePath, String mergeInfoSavePath, StringBuilder errorDetail) {
        System.out.println("开始生成Apk补丁包: newApkFile: " + newApkFile
                + "\n\toldApkEntryInfos, hashcode: " + (oldApkEntryInfos == null ? null : oldApkEntryInfos.hashCode())
                + "\n\tpatchFileSavePath: " + patchFileSavePath
                + "\n\tmergeInfoSavePath: " + mergeInfoSavePath);

        // Old entry infos are required because every entry's MD5 is compared against them.
        if (oldApkEntryInfos == null || newApkFile == null || !newApkFile.exists() || !newApkFile.isFile()) {
            System.out.println("oldApkEntryInfos == null 或者 newApkFile不存在");
            LogUtils.appendErrorDetail(errorDetail, "oldApkEntryInfos == null 或者 newApkFile不存在");
            return null;
        }
        File patchSaveFile = FileUtils.newEmptyFile(patchFileSavePath, errorDetail);
        // mergeInfoSavePath may be null, so a null result is only treated as failure when a path
        // was actually given.
        File mergeInfoSaveFile = FileUtils.newEmptyFile(mergeInfoSavePath, errorDetail);
        if (patchSaveFile == null || (mergeInfoSavePath != null && mergeInfoSaveFile == null)) {
            System.out.println("patchSaveFile == null || mergeInfoSaveFile == null");
            LogUtils.appendErrorDetail(errorDetail, "patchSaveFile == null || mergeInfoSaveFile == null");
            return null;
        }

        // The list is shared by reference with zipPatch, so entries appended by
        // fillPatchFileNoHDiff appear in the returned ZipPatch.
        final List<PatchEntryInfo> mergeInfo = new ArrayList<>();
        final ZipPatch zipPatch = new ZipPatch(mergeInfo, patchSaveFile);

        BinaryFileInputStream newApkBinaryInputStream = BinaryFileInputStream.newInstance(newApkFile, errorDetail);
        BinaryFileOutputStream patchFileOutputStream = BinaryFileOutputStream.newInstance(patchSaveFile, errorDetail);
        // Per-entry facts of the new APK keyed by entry name: data offset and length, trailing
        // record length, MD5 and index.
        Map<String, EntryInfo> newApkEntryInfos = ZipFileByteAnalyzeUtils.getEntryInfos(newApkFile, errorDetail);
        if (newApkBinaryInputStream == null || patchFileOutputStream == null || newApkEntryInfos == null) {
            System.out.println("创建newApkBinaryInputStream或者patchFileOutputStream失败或者newApkEntryInfos == null");
            if (newApkBinaryInputStream != null) {
                newApkBinaryInputStream.closeNoException();
            }
            return null;
        }

        try {
            // Each call consumes one local file header record or, once a different signature
            // appears, the whole rest of the input; the following call then reads end of input and
            // returns NOTHING, ending the loop.
            while (fillPatchFileNoHDiff(newApkBinaryInputStream, patchFileOutputStream, oldApkEntryInfos, newApkEntryInfos, mergeInfo) != FillResult.NOTHING) {
            }
            patchFileOutputStream.flush();
            patchFileOutputStream.closeNoException();
        } catch (Throwable e) {
            e.printStackTrace();
            System.out.println("generateZipPatch failed" + e);
            return null;
        } finally {
            newApkBinaryInputStream.closeNoException();
        }

        // The diagnostic logs below are only produced when merge info is saved.
        if (mergeInfoSaveFile != null) {
            System.out.println("开始写入" + mergeInfoSavePath);
            // This JSON is what takeCombinedPatchApart parses back into the merge info list.
            FileUtils.writeStringToFile(new Gson().toJson(mergeInfo), mergeInfoSavePath, errorDetail);
            System.out.println("写入完成");

            // 辅助排查
            try {
                // diff.log lists changed entries in patch order, and sort_diff.log lists them
                // ordered by size, both in the merge info directory.
                File diffLogSaveFile = new File(new File(mergeInfoSavePath).getParent(), "diff.log");
                File sortedDiffLogSaveFile = new File(new File(mergeInfoSavePath).getParent(), "sort_diff.log");
                final File diffLog = FileUtils.newEmptyFile(diffLogSaveFile.getAbsolutePath(), errorDetail);
                final File sortedDiffLog = FileUtils.newEmptyFile(sortedDiffLogSaveFile.getAbsolutePath(), errorDetail);
                if (diffLog != null) {
                    System.out.println("开始写入: " + diffLog.getAbsolutePath());
                    StringBuilder outPutSb = new StringBuilder();
                    long totalDiffSize = 0;
                    outPutSb.append("entry名:位置,entry长度").append("\n");
                    // Only FULL_NEW entries carry data in the patch; FULL_OLD entries have length
                    // 0 and are skipped.
                    for (PatchEntryInfo patchEntryInfo : mergeInfo) {
                        if (patchEntryInfo.applyType != ApplyType.FULL_NEW) {
                            continue;
                        }
                        // KB values are rounded, e.g. 1536 bytes is 1.5 KB and prints as 2.
                        outPutSb.append(patchEntryInfo.patchSegmentName).append("\n")
                                .append("\t位置->").append(patchEntryInfo.index).append("\n")
                                .append("\t大小(byte)->").append(patchEntryInfo.patchSegmentLength).append("\n")
                                .append("\t大小(KB)->").append(Math.round(patchEntryInfo.patchSegmentLength / 1024d)).append("\n");
                        totalDiffSize += patchEntryInfo.patchSegmentLength;
                    }
                    outPutSb.append("总改动大小(byte): ").append(totalDiffSize)
                            .append(", (KB): ").append(Math.round(totalDiffSize / 1024d))
                            .append('\n');
                    FileUtils.writeStringToFile(outPutSb.toString(), diffLog.getAbsolutePath(), errorDetail);
                    System.out.println(diffLog.getAbsolutePath() + "写入完成");
                }

                if (sortedDiffLog != null) {
                    System.out.println("开始写入: " + sortedDiffLog.getAbsolutePath());
                    // Sorts a copy because the order of mergeInfo itself must keep matching the
                    // layout of the patch file.
                    List<PatchEntryInfo> mergeInfoClone = new ArrayList<>(mergeInfo);
                    // Ascending by patch segment length, with null elements placed first.
                    Collections.sort(mergeInfoClone, new Comparator<PatchEntryInfo>() {
                        @Override
                        public int compare(PatchEntryInfo o1, PatchEntryInfo o2) {
                            if (o1 == o2) {
                                return 0;
                            } else if (o1 == null) {
                                return -1;
                            } else if (o2 == null) {
                                return 1;
                            } else {
                                return (int) (o1.patchSegmentLength - o2.patchSegmentLength);
                            }
                        }
                    });
                    StringBuilder outPutSb = new StringBuilder();
                    long totalDiffSize = 0;
                    outPutSb.append("entry名:位置,entry长度").append("\n");
                    for (PatchEntryInfo patchEntryInfo : mergeInfoClone) {
                        if (patchEntryInfo.applyType != ApplyType.FULL_NEW) {
                            continue;
                        }
                        outPutSb.append(patchEntryInfo.patchSegmentName).append("\n")
                                .append("\t位置->").append(patchEntryInfo.index).append("\n")
                                .append("\t大小(byte)->").append(patchEntryInfo.patchSegmentLength).append("\n")
                                .append("\t大小(KB)->").append(Math.round(patchEntryInfo.patchSegmentLength / 1024d)).append("\n");
                        totalDiffSize += patchEntryInfo.patchSegmentLength;
                    }
                    outPutSb.append("总改动大小(byte): ").append(totalDiffSize)
                            .append(", (KB): ").append(Math.round(totalDiffSize / 1024d))
                            .append('\n');
                    FileUtils.writeStringToFile(outPutSb.toString(), sortedDiffLog.getAbsolutePath(), errorDetail);
                    System.out.println(sortedDiffLog.getAbsolutePath() + "写入完成");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return zipPatch;
    }

    /**
     * 应用补丁，供合成器调用，合并后的合并包文件最后会放入patchedApkPath
     *
     * @param oldApkFile        需要合并补丁包的老apk文件（旧包）
     * @param oldApkEntryInfos  老的apk文件中的各个entry的位置信息等
     * @param zipPatch          补丁包
     * @param patchedApkPath    合并后合并包的保存位置
     * @param errorDetail       保存可能发生的错误信息
     */
    public static ApplyResult applyZipPatch(File oldApkFile, Map<String, EntryInfo> oldApkEntryInfos, ZipPatch zipPatch, String patchedApkPath, StringBuilder errorDetail) throws IOException {
        // Returns null instead of throwing for bad arguments; only I/O errors during the copy
        // propagate as IOException.
        if (oldApkEntryInfos == null || oldApkFile == null || !oldApkFile.exists() || !oldApkFile.isFile()) {
            LogUtils.appendErrorDetail(errorDetail, "applyZipPatch: oldApkEntryInfos == null || oldApkFile == null || !oldApkFile.exists() || !oldApkFile.isFile()");
            return null;
        }

        final List<PatchEntryInfo> mergeInfo = zipPatch.mergeInfo;
        final File patchFile = zipPatch.patchFile;
        // An empty merge info list is rejected, so an APK without local entries cannot be rebuilt
        // this way.
        if (mergeInfo == null || mergeInfo.isEmpty() || patchFile == null || !patchFile.exists() || !patchFile.isFile()) {
            LogUtils.appendErrorDetail(errorDetail, "mergeInfo == null || mergeInfo.isEmpty() || patchFile == null || !patchFile.exists() || !patchFile.isFile()");
            return null;
        }

        File mergeApkFile = FileUtils.newEmptyFile(patchedApkPath, errorDetail);
        if (mergeApkFile == null) {
            System.out.println("创建merge.apk 失败");
            LogUtils.appendErrorDetail(errorDetail, "创建merge.apk 失败");
            return null;
        }

        MessageDigest md5Digest = null;
        try {
            // Every byte written to the merged file also goes through this digest, so the returned
            // hex MD5 describes the whole output.
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("MD5 MessageDigest obtain failed!");
            LogUtils.appendErrorDetail(errorDetail, "MD5 MessageDigest obtain failed!");
            return null;
        }

        RandomAccessFile oldApkRandomAccessFile = null;
        RandomAccessFile patchRandomAccessFile = null;
        BinaryFileOutputStream mergeApkBinaryFileOutputStream = null;
        try {
            // The old APK is opened for random access so unchanged entry data can be fetched by
            // offset, while the patch file is only read forward.
            oldApkRandomAccessFile = new RandomAccessFile(oldApkFile, "r");
            patchRandomAccessFile = new RandomAccessFile(patchFile, "r");
            mergeApkBinaryFileOutputStream = BinaryFileOutputStream.newInstance(mergeApkFile, errorDetail);
            if (mergeApkBinaryFileOutputStream == null) {
                LogUtils.appendErrorDetail(errorDetail, "mergeApkBinaryFileOutputStream == null");
                return null;
            }

            // Each entry is rebuilt as header from the patch, then data from the old APK or the
            // patch, then the trailing record from the patch, mirroring the write order in
            // fillPatchFileNoHDiff; the rest of the patch file after the loop is the APK tail.
            for (int i = 0; i < mergeInfo.size(); i++) {
                PatchEntryInfo patchEntryInfo = mergeInfo.get(i);
                // The entry name is the key into the old APK's entry map for FULL_OLD entries.
                String entryName = patchEntryInfo.patchSegmentName;

                // write header
                FileUtils.writeToWithDigest(patchRandomAccessFile, mergeApkBinaryFileOutputStream, patchEntryInfo.headerLength, md5Digest, errorDetail);

                switch (patchEntryInfo.applyType) {
                    case ApplyType.FULL_OLD: {
                        // An unchanged entry that the old APK does not contain cannot be rebuilt,
                        // so applying stops with null.
                        EntryInfo oldEntryInfo = oldApkEntryInfos.get(entryName);
                        if (oldEntryInfo == null) {
                            System.out.println("oldEntryInfo == null");
                            LogUtils.appendErrorDetail(errorDetail, "oldEntryInfo == null, entryName: " + entryName);
                            return null;
                        }
                        long oldApkEntryFileOffset = oldEntryInfo.fileSegmentStartIndex;
                        long oldApkEntryFileLength = oldEntryInfo.fileSegmentLength;
                        // Jumps to the entry's data in the old APK and copies fileSegmentLength
                        // bytes, i.e. the bytes the generator skipped.
                        oldApkRandomAccessFile.seek(oldApkEntryFileOffset);
                        FileUtils.writeToWithDigest(oldApkRandomAccessFile, mergeApkBinaryFileOutputStream,
                                oldApkEntryFileLength, md5Digest, errorDetail);
                        break;
                    }

                    case ApplyType.FULL_NEW: {
                        // For changed entries the data follows the header directly in the patch
                        // file, patchSegmentLength bytes long.
                        FileUtils.writeToWithDigest(patchRandomAccessFile, mergeApkBinaryFileOutputStream,
                                patchEntryInfo.patchSegmentLength, md5Digest, errorDetail);
                        break;
                    }

                    // Any other type writes no data between the header and the trailing record.
                    default:
                }

                // write end record
                FileUtils.writeToWithDigest(patchRandomAccessFile, mergeApkBinaryFileOutputStream,
                        patchEntryInfo.endRecordLength, md5Digest, errorDetail);

                // Integer percent of entries done, reported only when divisible by 3, e.g. with 7
                // entries after the third one 3*100/7 = 42, which is reported.
                int progress = (i + 1) * 100 / mergeInfo.size();
                if (progress % 3 == 0) {
                    updateProcess(progress);
                }
            }

            // 写包尾部
            FileUtils.writeToEndWithDigest(patchRandomAccessFile, mergeApkBinaryFileOutputStream, md5Digest);
            // The files are closed here before the digest is finished; the finally block closes
            // them again and ignores errors.
            oldApkRandomAccessFile.close();
            patchRandomAccessFile.close();
            mergeApkBinaryFileOutputStream.flush();
            mergeApkBinaryFileOutputStream.closeNoException();

            // digest() finishes the hash over all bytes written above.
            final String md5HexStr = MD5Utils.toHexString(md5Digest.digest());
            return new ApplyResult(mergeApkFile, md5HexStr);
        } finally {
            if (oldApkRandomAccessFile != null) {
                try {
                    oldApkRandomAccessFile.close();
                } catch (Throwable ignore) {
                }
            }
            if (patchRandomAccessFile != null) {
                try {
                    patchRandomAccessFile.close();
                } catch (Throwable ignore) {
                }
            }
            if (mergeApkBinaryFileOutputStream != null) {
                mergeApkBinaryFileOutputStream.closeNoException();
            }
        }
    }

    /**
     * 应用合并补丁包，供合成器调用，最后的apk文件保存在patchedApkPath
     *
     * @param oldApkFile      需要打补丁的老apk文件
     * @param oldApkEntryInfos   老的apk文件中的各个entry的位置信息等
     * @param combinedPatchFile 合并补丁包
     * @param patchedApkPath 最后的apk文件保存位置
     * @param errorDetail 保存可能发生的错误信息
     * @return 合并成功后返回合并结果，否则返回null
     */
    public static ApplyResult applyCombinedPatch(File oldApkFile, Map<String, EntryInfo> oldApkEntryInfos, File combinedPatchFile, String patchedApkPath, StringBuilder errorDetail) {
        // Step 1: 拆分补丁包
        final ZipPatch zipPatch = takeCombinedPatchApart(combinedPatchFile, errorDetail);
        if (zipPatch == null) {
            System.out.println("applyCombinedPatch failed: take combined patch apart failed!");
            LogUtils.appendErrorDetail(errorDetail, "takeCombinedPatchApart failed: combinedPatchFile is null");
            return null;
        }

        // Step 2: 应用补丁，合并成新的apk
        try {
            // Exceptions from applying become a null result with details in errorDetail.
            return applyZipPatchNoException(oldApkFile, oldApkEntryInfos, zipPatch, patchedApkPath, errorDetail);
        } finally {
            // 处理完毕后，需要把临时补丁文件删除
            final File patchFile = zipPatch.patchFile;
            // The extracted temporary patch file is deleted whether applying succeeded or not; the
            // merged APK is kept.
            if (patchFile != null && FileUtils.isFileExist(patchFile.getAbsolutePath())) {
                patchFile.delete();
            }
        }
    }

    /**
     * Wraps applyZipPatch so any throwable becomes a null result, with its text appended to
     * errorDetail.
     */
    public static ApplyResult applyZipPatchNoException(File oldApkFile, Map<String, EntryInfo> oldApkEntryInfos, ZipPatch zipPatch, String mergeApkPath, StringBuilder errorDetail) {
        try {
            return applyZipPatch(oldApkFile, oldApkEntryInfos, zipPatch, mergeApkPath, errorDetail);
        } catch (Throwable e) {
            LogUtils.appendErrorDetail(errorDetail, "applyZipPatchNoException.exception: " + e);
        }
        return null;
    }

    /**
     * 更新进度
     * @param process 进度
     */
    private static void updateProcess(float process){
        // Listeners are fetched from the manager singleton on every call, and each receives the
        // percent value as a float.
        final List<ZipDiffPatchListenerManager.PatchProgressListener> progressListener = ZipDiffPatchListenerManager.getsInstance().getPatchProgressListener();
        if (progressListener != null) {
            for (ZipDiffPatchListenerManager.PatchProgressListener listener : progressListener) {
                listener.onProgress(process);
            }
        }
    }

    /**
     * These int values are stored in PatchEntryInfo.applyType and serialized into the merge info
     * JSON, so generator and applier must agree on them.
     */
    private static final class ApplyType {
        /**
         * 完整的来自老的apk文件
         */
        private static final int FULL_OLD = 0;

        /**
         * 差量（该entry施加了补丁）
         */
        private static final int PATCH = 1;

        /**
         * 完整的来自补丁包的新的apk文件
         */
        private static final int FULL_NEW = 2;
    }

    /**
     * Return codes of fillPatchFileNoHDiff; the generation loop only tells NOTHING apart from the
     * rest.
     */
    private static final class FillResult {
        private static final int PATCH_ENTRY = 0;
        private static final int PATCH_END_DATA = 1;
        private static final int NOTHING = -1;
    }

    /**
     * Copies one record from the new APK to the patch file and returns which kind it was. A local
     * file header gives PATCH_ENTRY, after writing the header, the data only if changed, the
     * trailing record, and one PatchEntryInfo. Any other signature gives PATCH_END_DATA after
     * copying the rest of the input, and end of input gives NOTHING.
     */
    private static int fillPatchFileNoHDiff(BinaryFileInputStream newApkBinaryInputStream, BinaryFileOutputStream patchFileOutputStream,
                                            Map<String, EntryInfo> oldApkEntryInfos, Map<String, EntryInfo> newApkEntryInfos, List<PatchEntryInfo> mergeInfo) throws IOException {
        // The current patch offset marks where this record starts, so the header length can be
        // measured from it.
        final long patchOffset = patchFileOutputStream.getCurOffset();
        // A result of -1 is taken as end of input.
        int tmp = newApkBinaryInputStream.next4BytesInt();
        if (tmp == -1) {
            // 尾部数据已经读完了
            return FillResult.NOTHING;
        } else {
            // The 4-byte signature is copied in both branches, so the tail copy below starts after
            // it.
            patchFileOutputStream.write4BytesInt(tmp);
        }
        // 0x04034b50 is the ZIP local file header signature.
        if (tmp == 0x04034b50) {
            // 如果是压缩文件头的tag，则可以写入patch文件了
            patchFileOutputStream.write(newApkBinaryInputStream.nextNBytesArray(22));
            final int fileNameLength = newApkBinaryInputStream.next2BytesInt();
            patchFileOutputStream.write2BytesInt(fileNameLength);
            final int extraFieldLength = newApkBinaryInputStream.next2BytesInt();
            patchFileOutputStream.write2BytesInt(extraFieldLength);

            // 写入entry name
            final String entryName;
            // A zero-length name gets a synthetic key from the current entry count, e.g.
            // "empty_file_name_5" when five entries are already recorded, and no name bytes are
            // written.
            if (fileNameLength > 0) {
                entryName = newApkBinaryInputStream.nextNBytesString(fileNameLength);
                if (entryName != null && !entryName.isEmpty()) {
                    patchFileOutputStream.writeString(entryName);
                }
            } else {
                entryName = "empty_file_name_" + mergeInfo.size();
            }

            // 写入extra field
            FileUtils.writeTo(newApkBinaryInputStream, patchFileOutputStream, extraFieldLength);

            final EntryInfo entryInfo = newApkEntryInfos.get(entryName);
            final EntryInfo oldEntryInfo = oldApkEntryInfos.get(entryName);
            // Header bytes written for this record, e.g. 4 + 22 + 2 + 2 + 20-byte name + 0 extra =
            // 50; the applier copies exactly this many from the patch.
            final long headerLength = patchFileOutputStream.getCurOffset() - patchOffset;
            long diffFileLength = entryInfo.fileSegmentLength;

            final int applyType;
            // Data is copied when the old entry is missing, has no MD5, or its MD5 differs;
            // otherwise the input skips the data and the recorded length becomes 0.
            if (oldEntryInfo == null || oldEntryInfo.fileSegmentMD5 == null || !oldEntryInfo.fileSegmentMD5.equals(entryInfo.fileSegmentMD5)) {
                FileUtils.writeTo(newApkBinaryInputStream, patchFileOutputStream, entryInfo.fileSegmentLength);
                applyType = ApplyType.FULL_NEW;
            } else {
                newApkBinaryInputStream.skip(entryInfo.fileSegmentLength);
                applyType = ApplyType.FULL_OLD;
                diffFileLength = 0;
            }
            // The trailing bytes recorded for this entry are always copied, whichever type the
            // data got.
            long endRecordLength = entryInfo.fileSegmentEndRecordLength;
            FileUtils.writeTo(newApkBinaryInputStream, patchFileOutputStream, endRecordLength);

            final PatchEntryInfo patchEntryInfo = new PatchEntryInfo(applyType, headerLength, diffFileLength, endRecordLength, entryName);
            // The index of the entry in the new APK is kept for the diff logs.
            patchEntryInfo.index = entryInfo.entryIndex;
            mergeInfo.add(patchEntryInfo);
            return FillResult.PATCH_ENTRY;
        } else {
            // 如果不是压缩文件头的tag，则补丁文件的数据就要结束填充了
            FileUtils.writeToEnd(newApkBinaryInputStream, patchFileOutputStream);
            return FillResult.PATCH_END_DATA;
        }
    }
}
