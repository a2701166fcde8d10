/*
 * Describes one segment of a file: its MD5, start index, length and end-record length, plus a
 * mutable entryIndex. Gson serializes the four final fields under the keys a to d, so changing
 * those annotations changes the JSON keys; entryIndex has no annotation and is written under its
 * own name.
 */
package com.bytedance.remote.zipdiff;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EntryInfo {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Not set by the constructor, so it stays 0 until assigned.
   */
  public long entryIndex;
  @SerializedName("a") public final String fileSegmentMD5;
  @SerializedName("b") public final long fileSegmentStartIndex;
  @SerializedName("c") public final long fileSegmentLength;
  @SerializedName("d") public final long fileSegmentEndRecordLength;
  public EntryInfo(String fileSegmentMD5, long fileSegmentStartIndex
          , long fileSegmentLength, long fileSegmentEndRecordLength) {
    this.fileSegmentMD5 = fileSegmentMD5;
    this.fileSegmentStartIndex = fileSegmentStartIndex;
    this.fileSegmentLength = fileSegmentLength;
    this.fileSegmentEndRecordLength = fileSegmentEndRecordLength;
  }
  @Override
  public String toString(){
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7c802523252c57e1669bdfb3c4cc9784");
    if(patchProxyResult != null){
      return (String) patchProxyResult.result;
    }
    // Uses the full field names, not the a to d keys Gson writes, and leaves out entryIndex.
    return "{" +
            "fileSegmentMD5:\"" + fileSegmentMD5 + "\"," +
            "fileSegmentStartIndex:" + fileSegmentStartIndex + "," +
            "fileSegmentLength:" + fileSegmentLength + "," +
            "fileSegmentEndRecordLength:" + fileSegmentEndRecordLength +
            "}";
  }
}
