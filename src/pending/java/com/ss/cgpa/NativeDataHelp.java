/*
 * JNI bridge whose methods are all native and whose messages are native handles passed as longs.
 * It holds no Java state, so each call's effect lies in native code.
 */
package com.ss.cgpa;

import com.meituan.robust.ChangeQuickRedirect;

public class NativeDataHelp {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final native void closeDataClientHelp();

    public final native void flushCacheMsg();

    public final native void freeMsgInfo(long msgInfo);

    public final native int getCgpMsgInfoSizes(long msgInfo);

    public final native byte[] packCgpMsgInfo(long msgInfo, int msgSn);

    public final native boolean procReadCgpMsg(long msgInfo);

    public final native void setDataClientHelp(DataClientHelp dataClientHelp);

    public final native void stopReport();

    public final native long unpackCgpMsgInfo(byte[] data);
}
