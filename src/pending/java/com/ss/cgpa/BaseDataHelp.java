/*
 * Frames outgoing and incoming messages for one socket connection, where each message is a native
 * handle held as a long and NativeDataHelp packs, unpacks, handles and frees it. writeMsg or
 * fastWriteMsg queue outgoing handles in writeMsgList, and the handles are packed with a rising
 * sequence number into the 8192-byte write buffer while they fit. Incoming bytes in the read
 * buffer are split by procByteBuffer into handles, queued in readCgpMsgs and handed to native code
 * by procReadCgpMsg. Each procByteBuffer call ends with procWriteCgpMsg, so queued output is
 * packed after input is handled. Subclasses supply encryptMsg and decryptMsg.
 */
package com.ss.cgpa;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseDataHelp implements SocketChannelStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int maxBuferSizes = 8192;
    private final int maxCacheWriteMsgCount = 1024;
    /**
     * Handles unpacked from input, handled first-in first-out.
     */
    private Queue<Long> readCgpMsgs = new LinkedList();
    /**
     * Outgoing handles not yet packed; the head goes first, and a handle is freed once its bytes
     * reach the write buffer or close runs.
     */
    private List<Long> writeMsgList = new ArrayList();
    private ByteBuffer readByteBuffer = ByteBuffer.allocate(8192);
    /**
     * Stays in fill mode; its position is the count of bytes waiting to be sent, which
     * SocketSelector checks to request write readiness.
     */
    private ByteBuffer writeByteBuffer = ByteBuffer.allocate(8192);
    /**
     * Held while writeMsg appends to writeMsgList and while procWriteCgpMsg drains it.
     */
    private ReentrantLock lock = new ReentrantLock();
    protected NativeDataHelp nativeDataHelp = new NativeDataHelp();
    private String debugTag = getClass().getName();
    /**
     * Passed to packCgpMsgInfo and bumped once per packed message, so numbers follow send order;
     * as an int it wraps past Integer.MAX_VALUE.
     */
    private int msgSn = 0;

    public abstract byte[] decryptMsg(byte[] data);

    public abstract byte[] encryptMsg(byte[] data);

    @Override // com.ss.cgpa.SocketChannelStream
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "01cf5e7623b8a22ad49126245e31658b") != null) {
            return;
        }
        // Releases every queued outgoing handle through freeMsgInfo; readCgpMsgs and the buffers
        // are left as they are.
        while (this.writeMsgList.size() > 0) {
            long longValue = this.writeMsgList.get(0).longValue();
            this.writeMsgList.remove(0);
            this.nativeDataHelp.freeMsgInfo(longValue);
        }
    }

    public boolean fastWriteMsg(long msgInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(msgInfo)}, this, changeQuickRedirect, false, "3f71a401321c0aa97fe582b3d7f6b6ac");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Refuses only beyond 1024 queued handles, one more than writeMsg allows.
        if (this.writeMsgList.size() > 1024) {
            return false;
        }
        this.writeMsgList.add(Long.valueOf(msgInfo));
        // Packs from the head while each packed message fits. The first one that does not fit
        // stops the loop and stays queued, so order is kept. Example: 192 bytes remaining and a
        // 300-byte packing leave that handle queued.
        while (this.writeMsgList.size() > 0) {
            long longValue = this.writeMsgList.get(0).longValue();
            byte[] packCgpMsgInfo = this.nativeDataHelp.packCgpMsgInfo(longValue, this.msgSn);
            if (packCgpMsgInfo.length > this.writeByteBuffer.remaining()) {
                break;
            }
            this.writeByteBuffer.put(packCgpMsgInfo);
            this.msgSn++;
            this.writeMsgList.remove(0);
            this.nativeDataHelp.freeMsgInfo(longValue);
        }
        // True means queued, not necessarily packed.
        return true;
    }

    @Override // com.ss.cgpa.SocketChannelStream
    public ByteBuffer getReadByteBuffer() {
        return this.readByteBuffer;
    }

    @Override // com.ss.cgpa.SocketChannelStream
    public ByteBuffer getWriteByteBuffer() {
        return this.writeByteBuffer;
    }

    @Override // com.ss.cgpa.SocketChannelStream
    public boolean procByteBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "237fea65fe2c33bdeb6676cb5f763b59");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All buffered bytes are copied out and the buffer cleared, so an incomplete tail can be
        // put back at its start.
        this.readByteBuffer.flip();
        int remaining = this.readByteBuffer.remaining();
        byte[] data = new byte[remaining];
        this.readByteBuffer.get(data);
        this.readByteBuffer.clear();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        int available;
        while (true) {
            // remaining - available is the offset of the next unparsed message in data.
            available = byteArrayInputStream.available();
            if (available <= 0) {
                break;
            }
            // A 0 handle means no complete message starts at this offset, which ends parsing and
            // leaves available bytes for the next read.
            long unpackCgpMsgInfo = this.nativeDataHelp.unpackCgpMsgInfo(Arrays.copyOfRange(data, remaining - available, remaining));
            if (unpackCgpMsgInfo == 0) {
                break;
            }
            // Advances by the size native code reports. Example: 100 bytes holding messages of 40
            // and 30 bytes and a 30-byte fragment give offsets 0, 40 and 70, and the 30 bytes are
            // carried over.
            byteArrayInputStream.skip(this.nativeDataHelp.getCgpMsgInfoSizes(unpackCgpMsgInfo));
            this.readCgpMsgs.offer(Long.valueOf(unpackCgpMsgInfo));
        }
        // keep the bytes that could not be unpacked yet for the next read
        if (available > 0) {
            try {
                // A failure here returns false, which makes handleRead close the connection.
                this.readByteBuffer.put(data, remaining - available, available);
            } catch (Exception e) {
                Log.e(this.debugTag, e.toString());
                return false;
            }
        }
        try {
            byteArrayInputStream.close();
        } catch (Exception e2) {
            Log.e(this.debugTag, e2.toString());
            return false;
        }
        // Only the read result decides whether the connection stays open; pending output is packed
        // either way.
        boolean procReadCgpMsg = procReadCgpMsg();
        procWriteCgpMsg();
        return procReadCgpMsg;
    }

    /**
     * Hands each queued handle to native code in order; the first false clears the rest of the
     * queue and returns false, and an empty queue returns true.
     */
    public boolean procReadCgpMsg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb1e400f80f763fd0d42a0a009c2bddc");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        while (true) {
            Long poll = this.readCgpMsgs.poll();
            if (poll == null) {
                return true;
            }
            if (!this.nativeDataHelp.procReadCgpMsg(poll)) {
                this.readCgpMsgs.clear();
                return false;
            }
        }
    }

    public int procWriteCgpMsg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43bbfe6b3715f050033204058d342374");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        this.nativeDataHelp.flushCacheMsg();
        // Returns the queue length seen before packing, not the number packed. Example: 5 queued
        // with room for 3 returns 5 and leaves 2 queued.
        int size = this.writeMsgList.size();
        if (size > 0) {
            this.lock.lock();
            while (this.writeMsgList.size() > 0) {
                long longValue = this.writeMsgList.get(0).longValue();
                byte[] packCgpMsgInfo = this.nativeDataHelp.packCgpMsgInfo(longValue, this.msgSn);
                if (packCgpMsgInfo.length > this.writeByteBuffer.remaining()) {
                    break;
                }
                this.writeByteBuffer.put(packCgpMsgInfo);
                this.msgSn++;
                this.writeMsgList.remove(0);
                this.nativeDataHelp.freeMsgInfo(longValue);
            }
            this.lock.unlock();
            return size;
        }
        return size;
    }

    protected void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    /**
     * Only queues the handle; it is packed on a later procWriteCgpMsg or fastWriteMsg call.
     */
    public boolean writeMsg(long msgInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(msgInfo)}, this, changeQuickRedirect, false, "b06d4f45df7e7d8a1b19382b42aed205");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The limit is checked before the lock is taken.
        if (this.writeMsgList.size() >= 1024) {
            return false;
        }
        this.lock.lock();
        this.writeMsgList.add(Long.valueOf(msgInfo));
        this.lock.unlock();
        return true;
    }
}
