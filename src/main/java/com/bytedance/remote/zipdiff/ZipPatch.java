package com.bytedance.remote.zipdiff;

import java.io.File;
import java.util.List;

/**
 * A plain patch file and the merge infos that say, entry by entry, how to rebuild the new zip
 * from it and the old zip.
 */
public class ZipPatch {
    public final List<PatchEntryInfo> mergeInfo;
    public final File patchFile;

    public ZipPatch(List<PatchEntryInfo> mergeInfo, File patchFile) {
        this.mergeInfo = mergeInfo;
        this.patchFile = patchFile;
    }
}
