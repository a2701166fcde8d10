/*
 * Wraps a java.nio Selector and drives non-blocking socket I/O for channels whose selection key
 * carries a SocketChannelStream attachment. A caller opens the selector, waits with
 * selectWithTimeout, walks getSelectedKeys and calls handleRead or handleWrite for each ready key.
 * Reads fill the stream's read buffer and hand it to procByteBuffer, while writes drain the
 * stream's write buffer. Write interest (OP_WRITE, bit value 4) is switched on after a read that
 * leaves output pending, and off once the write buffer empties. Each method but setDebugTag and
 * getSelector first asks PatchProxy whether a patch supplies the result.
 */
package com.ss.cgpa;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Set;

public class SocketSelector {
    /**
     * Robust patch hook: when a patch is installed, PatchProxy.proxy returns a non-null result
     * that is returned in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While true, selectWithTimeout skips the select and reports -1.
     */
    private boolean closed = false;
    private String debugTag = getClass().getName();
    /**
     * Null until openSelector succeeds and again after closeSelector; getSelectedKeys needs it
     * non-null.
     */
    private Selector selector = null;

    private SocketChannelStream getStream(SelectionKey selectionKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectionKey}, this, changeQuickRedirect, false, "1d0ea9f41d41ad5fadeca4fde371b714");
        if (proxy != null) {
            return (SocketChannelStream) proxy.result;
        }
        // A key without a SocketChannelStream attachment yields null, so handleRead and
        // handleWrite return false without touching its channel.
        Object attachment = selectionKey.attachment();
        if (attachment == null || !(attachment instanceof SocketChannelStream)) {
            return null;
        }
        return (SocketChannelStream) attachment;
    }

    protected int selectWithTimeout(int timeout) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "13b99f854c503f8556317cfe096ddbea");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // -1 tells the caller that no select ran: the selector is closed or missing, or select
        // threw.
        int count = -1;
        if (!this.closed) {
            try {
                Selector selector = this.selector;
                if (selector != null) {
                    // Per java.nio, the timeout is in milliseconds, 0 waits without limit, and the
                    // result counts keys whose ready sets were updated.
                    count = selector.select(timeout);
                }
            } catch (Exception e) {
                Log.e(this.debugTag, e.toString());
            }
        }
        return count;
    }

    protected void closeSelector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5893c25b9ad15c5cdc169b93b7bf1e0f") != null || this.selector == null) {
            return;
        }
        try {
            // A failed close is ignored and the field is still cleared, so a later openSelector
            // builds a fresh selector.
            this.selector.close();
        } catch (Exception unused) {
        }
        this.selector = null;
    }

    protected void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    /**
     * Returns true while the connection stays open; on false the key is cancelled and both channel
     * and stream are closed.
     */
    protected boolean handleRead(SelectionKey selectionKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectionKey}, this, changeQuickRedirect, false, "57c5d36d498df564fc9035a6f2200172");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SocketChannelStream stream = getStream(selectionKey);
        if (stream == null) {
            return false;
        }
        SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
        ByteBuffer readByteBuffer = stream.getReadByteBuffer();
        boolean shouldClose = false;
        try {
            // read is -1 at end of stream, which closes; 0 is only tolerated while the buffer
            // still has room. Example: 0 bytes read into a full 8192-byte buffer means no progress
            // is possible, so the connection closes.
            int read = socketChannel.read(readByteBuffer);
            if (read > 0) {
                if (!stream.procByteBuffer()) {
                    shouldClose = true;
                }
            } else if (read != 0 || !readByteBuffer.hasRemaining()) {
                shouldClose = true;
            }
        } catch (Exception e) {
            Log.e(this.debugTag, e.toString());
            shouldClose = true;
        }
        if (shouldClose) {
            // Cancelling first drops the key from the selector before the channel goes away.
            selectionKey.cancel();
            try {
                socketChannel.close();
                stream.close();
            } catch (Exception e2) {
                Log.e(this.debugTag, e2.toString());
            }
        } else if (stream.getWriteByteBuffer().position() > 0) {
            selectionKey.interestOps(selectionKey.interestOps() | 4);
        }
        return !shouldClose;
    }

    /**
     * Reuses an existing selector; returns whether one is available afterwards.
     */
    protected boolean openSelector() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e9db5e84e39ec2d3c369dd759a775af7");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (this.selector == null) {
                this.selector = Selector.open();
            }
        } catch (Exception e) {
            Log.e(this.debugTag, e.toString());
            closeSelector();
        }
        return this.selector != null;
    }

    protected boolean handleWrite(SelectionKey selectionKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectionKey}, this, changeQuickRedirect, false, "1c8d82d1132fab7b16669aebd312512d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SocketChannelStream stream = getStream(selectionKey);
        boolean written = false;
        if (stream == null) {
            return false;
        }
        SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
        ByteBuffer writeByteBuffer = stream.getWriteByteBuffer();
        // Flip exposes the queued bytes, and compact afterwards moves any unsent tail to the front
        // and returns to fill mode. Example: 100 bytes queued, 60 sent, leaves position 40.
        writeByteBuffer.flip();
        boolean clearWriteInterest = true;
        try {
            socketChannel.write(writeByteBuffer);
            if (writeByteBuffer.hasRemaining()) {
                // A partial write keeps write interest so the rest goes out on a later select.
                selectionKey.interestOps(selectionKey.interestOps() | 4);
                clearWriteInterest = false;
            }
            written = true;
        } catch (Exception e) {
            Log.e(this.debugTag, e.toString());
        }
        // Runs even after a failed write, so the buffer always returns to fill mode.
        writeByteBuffer.compact();
        if (clearWriteInterest) {
            // Masking with -5 clears bit 4, dropping write interest after a full write or an
            // exception.
            selectionKey.interestOps(selectionKey.interestOps() & (-5));
        }
        // True only when the write call did not throw; a failed write leaves the channel open.
        return written;
    }

    protected Set<SelectionKey> getSelectedKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d36039236ed5641d228896aae23855c0");
        // Returns the selector's live selected-key set; java.nio never removes handled keys from
        // it, so the caller must.
        return proxy != null ? (Set) proxy.result : this.selector.selectedKeys();
    }

    protected Selector getSelector() {
        return this.selector;
    }
}
