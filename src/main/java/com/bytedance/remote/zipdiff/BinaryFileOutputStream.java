/*
 * Buffered writer that counts bytes written, so callers can learn the output offset, plus helpers
 * that write strings and little-endian 1–8 byte integers in the layout
 * BinaryFileInputStream.nextNBytesLong reads back. Every helper ends in one of the two overridden
 * write methods, so mCurOffset also advances for strings and integers. newInstance accepts only an
 * existing, empty regular file and reports failures through errInfo instead of throwing.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BinaryFileOutputStream extends BufferedOutputStream {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Counts bytes accepted by write, including bytes still buffered and not yet flushed to the
   * file.
   */
  private long mCurOffset = 0l; //写入偏移量
  public static BinaryFileOutputStream newInstance(File file, StringBuilder errInfo) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file, errInfo}, null, changeQuickRedirect, true, "112c45676e3a2e084e5998e4de11c42f");
    if(patchProxyResult != null){
      return (BinaryFileOutputStream) patchProxyResult.result;
    }
    // The file must already exist, be a regular file and have length 0; any other state returns
    // null with the reason in errInfo.
    if (file == null || !file.exists() || !file.isFile() || file.length() != 0) {
      LogUtils.appendErrorDetail(errInfo, "BinaryFileOutputStream.newInstance: outputFile == null || !outputFile.exists() || !outputFile.isFile() || outputFile.length() != 0");
      return null;
    }
    try {
      FileOutputStream outputStream = new FileOutputStream(file);
      return new BinaryFileOutputStream(outputStream);
    } catch (FileNotFoundException e) {
      LogUtils.appendErrorDetail(errInfo, e.toString());
      return null;
    }
  }
  public BinaryFileOutputStream(OutputStream out) {
    super(out);
  }
  @Override
  public synchronized void write(int oneByte) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, "4e0d3074a5b3a516d158eedd01dcbb52");
    if(patchProxyResult != null){
      return;
    }
    super.write(oneByte);
    mCurOffset++;
  }
  @Override
  public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "aa262986157f07f6fa1955b5bdd6e786");
    if(patchProxyResult != null){
      return;
    }
    super.write(buffer, offset, length);
    // Added only after super.write returns, so an IOException leaves the count unchanged.
    mCurOffset += length;
  }
  public long getCurOffset() {
    return mCurOffset;
  }
  /**
   * Null or empty strings write nothing; bytes use the platform default charset, so the count
   * added can exceed data.length().
   */
  public void writeString(String data) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "0a964741e3b6e9fad8a10c43b35f4518");
    if(patchProxyResult != null){
      return;
    }
    if(data != null && data.length() > 0){
      // FilterOutputStream.write(byte[]) calls the overridden three-argument write, which is what
      // updates mCurOffset.
      write(data.getBytes());
    }
  }
  /**
   *@Description 按 n 个字节写入 long 值, 低字节在前（小端）
   *@Param [data, n]
   *@Return void
   */
  public void writeNBytesLong(long data, int n) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, new Integer(n)}, this, changeQuickRedirect, false, "ccb0eb7e8f097bcf45849f16cb698e62");
    if(patchProxyResult != null){
      return;
    }
    if (n < 1 || n > 8) {
      throw new IOException("writeNBytesLong\u53c2\u6570n\u4e0d\u5408\u6cd5\uff0cn >= 1 && n <= 8, \u5b9e\u9645\uff1an == " + n);
    }
    byte[] bytes = new byte[n];
    for (int byteIndex = 0; byteIndex < n; byteIndex++) {
      // Example: data 0x12345 with n = 2 writes 45 23; bits above the n-th byte are dropped.
      bytes[byteIndex] = (byte)(data >> (byteIndex * 8)); //强转取低 8 位
    }
    write(bytes);
  }
  /**
   * A negative int is sign-extended to long, but only the low 4 bytes are kept, so -1 writes FF FF
   * FF FF.
   */
  public void write4BytesInt(int result) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, "b338966c582f7dc21a74bf4079392240");
    if(patchProxyResult != null){
      return;
    }
    writeNBytesLong(result, 4);
  }
  /**
   * Only the low 16 bits are kept: 70000 (0x11170) writes 70 11.
   */
  public void write2BytesInt(int result) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, "9301cd7fe8808459a9bc6bce52e8c34c");
    if(patchProxyResult != null){
      return;
    }
    writeNBytesLong(result, 2);
  }
  /**
   * close also flushes the buffer, and any Throwable from it is swallowed, so a failed final flush
   * is not reported.
   */
  public void closeNoException() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "acdda742038527609778356e73e210cb");
    if(patchProxyResult != null){
      return;
    }
    try {
      close();
    } catch (Throwable e) {
      //ignore
    }
  }
}
