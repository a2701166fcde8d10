/*
 * Buffered reader that counts the bytes it hands out, so callers can ask for the current file
 * offset while parsing little-endian fixed-width integers, strings and byte arrays. The typed
 * readers route through the overridden read(byte[],int,int), and read, skip, mark and reset each
 * keep mCurOffset in step with the stream position, with mark saving the offset and reset
 * restoring it. Most methods first ask PatchProxy and return a patch's result when one is
 * installed. newInstance reports failures through errInfo and returns null instead of throwing.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BinaryFileInputStream extends BufferedInputStream {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Caps the skip loop; at EOF super.skip keeps returning 0, and without this cap the loop would
   * never end.
   */
  private static final int MAX_SKIP_RETRY_TIMES = 100; //skip 重试次数上限
  private static final int MAX_CONTINUOUS_READ_LENGTH = 64 * 1024; //nextNBytesArray 读取的最大长度，防止分配过大内存
  private static final int BYTE_BUFFER_SIZE = 8 * 1024; //字节临时缓冲区大小，用于小段数据的转换

  /**
   * Counts bytes actually returned by read or skip; bytes sitting in BufferedInputStream's buffer
   * but not yet consumed are not counted.
   */
  private long mCurOffset = 0l; //当前读取的偏移量

  private long mLastMarkOffset = 0l; //上次调用 mark 所处的文件偏移量(或者开始为 0，尽量对齐 BufferedInputStream 的逻辑)

  /**
   * Reused by every nextNBytesLong call so no array is allocated per integer; only indexes 0..n-1
   * (n at most 8) are ever filled.
   */
  private final byte[] mByteBuffer;

  /**
   * Returns null with a reason appended to errInfo when the file is null, missing or not a regular
   * file, or when opening it fails.
   */
  public static BinaryFileInputStream newInstance(File file, StringBuilder errInfo) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file, errInfo}, null, changeQuickRedirect, true, "7c41c74b2aa040f3cc7387ced3a0b346");
    if(patchProxyResult != null){
      return (BinaryFileInputStream) patchProxyResult.result;
    }
    if (file == null || !file.exists() || !file.isFile()) {
      LogUtils.appendErrorDetail(errInfo, "file == null || !file.exists() || !file.isFile()");
      return null;
    }
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      LogUtils.appendErrorDetail(errInfo, e.toString());
    }
    // Reached only when the FileInputStream constructor threw, so errInfo gets both the exception
    // text and this marker.
    if (inputStream == null) {
      LogUtils.appendErrorDetail(errInfo, "inputStream == null");
      return null;
    }
    return new BinaryFileInputStream(inputStream);
  }
  /**
   * Uses BufferedInputStream's default buffer size; the offset starts at 0 no matter how much of
   * in was read before.
   */
  public BinaryFileInputStream(InputStream in) {
    super(in);
    this.mByteBuffer = new byte[BYTE_BUFFER_SIZE];
  }
  /**
   *@Description 从流中读取 n (1-8) 个字节，按低字节在前（小端）转换为 long 返回，n 为 8 时结果是有符号数
      例如：
          writeNBytesLong(0x04030201, 4); //输出： 01 02 03 04
          long l = nextNBytesLong(4); // l == 0x04030201
   *@Param [n]
   *@Return long, 遇到 eof 时返回 -1
   */
  public long nextNBytesLong(int n) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{n}, this, changeQuickRedirect, false, "780fcbbc1b1a034ad50d7143323f4766");
    if(patchProxyResult != null){
      return (long) patchProxyResult.result;
    }
    // A value wider than 8 bytes can't fit in a long, so bad n is rejected before anything is
    // read.
    if (n < 1 || n > 8) {
      throw new IOException("\u53c2\u6570n\u4e0d\u5408\u6cd5\uff0cn >= 1 && n <= 8");
    }
    // BufferedInputStream returns fewer than n bytes only when the underlying stream hits EOF or
    // has nothing available, so a short count means a truncated value and throws, while -1 means
    // EOF before the first byte.
    int readLen = read(mByteBuffer, 0, n);
    if (readLen == -1) {
      return -1l; //遇到 eof, 直接返回
    } else if (readLen != n) {
      throw new IOException("nextNBytesLong: readLen != n");
    }
    long result = 0l;
    for (int byteIndex = 0; byteIndex < n; byteIndex++) { //低字节在前
      // Example with n = 2 and bytes FE FF: 0xFE | (0xFF << 8) = 0xFFFE = 65534, an unsigned
      // result; the sign bit is only reached when n is 8.
      result |= (mByteBuffer[byteIndex] & (long) 0xFF) << (byteIndex * 8); //byte 的默认符号根据最高位，用 0xFF 转为无符号
    }
    return result;
  }
  /**
   * n outside 1..4 yields -1 without reading; with n = 4 the value is narrowed to int, so bytes 00
   * 00 00 80 read as Integer.MIN_VALUE.
   */
  public int nextNByteInt(int n) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{n}, this, changeQuickRedirect, false, "181996c8f2ea0e745237a770236ef4a7");
    if(patchProxyResult != null){
      return (int) patchProxyResult.result;
    }
    if(n < 1 || n > 4){
      return -1;
    }
    return (int)nextNBytesLong(n);
  }
  public int next4BytesInt() throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f45f99d2154b96318fad524392dcaa24");
    if(patchProxyResult != null){
      return (int) patchProxyResult.result;
    }
    return nextNByteInt(4);
  }
  /**
   * Gives an unsigned value in 0..65535, e.g. bytes 34 12 give 0x1234, or -1 at EOF.
   */
  public int next2BytesInt() throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8bd382e991d9f41c74ef2c09096dd1e0");
    if(patchProxyResult != null){
      return (int) patchProxyResult.result;
    }
    return nextNByteInt(2);
  }
  //读取 n 个字节并直接转换成字符串，n 为 0 或遇到 eof 时返回 null
  //如需做其他处理，比如 解析 json 之类，用 nextNBytesArray 读取后再转换
  public String nextNBytesString(int n) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{n}, this, changeQuickRedirect, false, "2f8169f0c23df6f2237abd16968c83b5");
    if(patchProxyResult != null){
      return (String) patchProxyResult.result;
    }
    if (n == 0) {
      return null;
    }
    byte[] buff = nextNBytesArray(n);
    if (buff == null) {
      return null;
    }
    // Decodes with the platform default charset, so non-ASCII text depends on the runtime setting.
    return new String(buff);
  }
  public byte[] nextNBytesArray(int n) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{n}, this, changeQuickRedirect, false, "7ab2273c085e644143ef8a7875980819");
    if(patchProxyResult != null){
      return (byte[]) patchProxyResult.result;
    }
    if (n > MAX_CONTINUOUS_READ_LENGTH) {
      throw new IOException("nextNBytesArray: \u53c2\u6570n\u4e0d\u5408\u6cd5\uff0cn \u5e94\u8be5 <= " + MAX_CONTINUOUS_READ_LENGTH + ", n: " + n);
    }
    // A negative n fails here with NegativeArraySizeException, so the branch below returns the
    // empty array only for n == 0.
    byte[] result = new byte[n];
    if (n <= 0) {
      return result;
    }
    int readLen = read(result, 0, n);
    // null marks EOF before any byte was read; a partial read throws instead.
    if(readLen == -1){
      return null;
    }else if(readLen != n){
      throw new IOException("nextNBytesArray: readLen != n");
    }
    return result;
  }

  @Override
  public synchronized int read() throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5481d41ead974792d35d46dacd5ad168");
    if(patchProxyResult != null){
      return (int) patchProxyResult.result;
    }
    // Only a real byte advances the offset; -1 at EOF leaves it unchanged.
    int result = super.read();
    if (result != -1) {
      mCurOffset++;
    }
    return result;
  }
  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "730f6fbcbe8da991dcccb603278cf2b4");
    if(patchProxyResult != null){
      return (int) patchProxyResult.result;
    }
    // result is -1 at EOF and 0 when length is 0; neither changes mCurOffset.
    int result = super.read(buffer, offset, length);
    if (result > 0) {
      mCurOffset += result;
    }
    return result;
  }

  //skip 返回的并不一定是 n，所以循环重试直到跳过 n 个字节，重试次数超过上限时抛出异常
  @Override
  public synchronized long skip(long n) throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{n}, this, changeQuickRedirect, false, "b7239c9fccd8bfe8a9d41c17e82e773b");
    if(patchProxyResult != null){
      return (long) patchProxyResult.result;
    }
    int count = 0;
    int result = 0;
    // Each pass asks only for the remainder. Example: n = 10000 with 100 unread bytes buffered,
    // the first pass skips 100 and the next skips 9900 from the underlying stream. n = 0 returns
    // at once; a negative n or EOF makes every pass skip 0 until the cap throws.
    while (result != n) {
      if (++count > MAX_SKIP_RETRY_TIMES) {
        throw new RuntimeException("skip \u7684\u91cd\u8bd5\u6b21\u6570\u8fbe\u5230\u4e0a\u9650");
      }
      result += super.skip(n - result);
    }
    mCurOffset += result; //全部跳过之后再累加偏移
    return result;
  }
  @Override
  public synchronized void mark(int readlimit) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(readlimit)}, this, changeQuickRedirect, false, "ff1113d8b67b425758d71653583c76c0");
    if(patchProxyResult != null){
      return;
    }
    super.mark(readlimit);
    mLastMarkOffset = mCurOffset;
  }
  @Override
  public synchronized void reset() throws IOException {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e0074cbec5617b7405ab76877d0373c");
    if(patchProxyResult != null){
      return;
    }
    super.reset();
    mCurOffset = mLastMarkOffset; //恢复偏移
  }
  public long getCurOffset() {
    return mCurOffset;
  }
  /**
   *@Description 关闭流，不抛出异常
   *@Param []
   *@Return void
   */
  public void closeNoException() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "adad4d431ef327bcc0f02c164311ce98");
    if(patchProxyResult != null){
      return;
    }
    try {
      // Any Throwable from close, including runtime errors, is swallowed.
      close();
    } catch (Throwable e) {
      //ignore
    }
  }
}
