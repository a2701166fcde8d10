/*
 * Describes one entry of a zip patch. Gson maps its fields to the single-letter JSON keys a to e:
 * an apply type, three lengths and a segment name, all fixed by the constructor. It also has a
 * mutable index.
 */
package com.bytedance.remote.zipdiff;

import com.google.gson.annotations.SerializedName;

public class PatchEntryInfo {
    @SerializedName("a")
    public final int applyType;
    @SerializedName("b")
    public final long headerLength;
    @SerializedName("c")
    public final long patchSegmentLength;
    @SerializedName("d")
    public final long endRecordLength;
    @SerializedName("e")
    public final String patchSegmentName;

    /**
     * This field is not final and not set by the constructor, so it stays 0 until assigned; with
     * no SerializedName, Gson uses the key "index" for it.
     */
    public long index;

    public PatchEntryInfo(int applyType, long headerLength, long patchSegmentLength, long endRecordLength, String patchSegmentName) {
        this.applyType = applyType;
        this.headerLength = headerLength;
        this.patchSegmentLength = patchSegmentLength;
        this.endRecordLength = endRecordLength;
        this.patchSegmentName = patchSegmentName;
    }
}
