/*
 * Immutable pair of a merged output file and its MD5 string; toString prints both, unless a patch
 * set on changeQuickRedirect supplies the string instead.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ApplyResult {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final File mergeFile;
  public final String mergeFileMD5;

  public ApplyResult(File mergeFile, String mergeFileMD5) {
    this.mergeFile = mergeFile;
    this.mergeFileMD5 = mergeFileMD5;
  }

  @Override
  public String toString(){
    // A non-null result means an installed patch handled the call, so its value is returned and
    // the default formatting is skipped.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e76b2aa59c1a7a64d3a8e0509aa4d54a");
    if(patchProxyResult != null){
      return (String) patchProxyResult.result;
    }
    return "mergeFile: " + mergeFile + ", mergeFileMD5: " + mergeFileMD5;
  }
}
