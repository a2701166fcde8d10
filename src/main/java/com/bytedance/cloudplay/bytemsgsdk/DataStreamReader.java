/*
 * Reads length-prefixed frames from a shared-memory descriptor on its own thread and hands each
 * payload to a StreamListener. Every pass waits on the flow-control lock, rewinds to offset 0,
 * reads a 4-byte big-endian length and then the payload, delivers it, and unlocks so the writer
 * may overwrite the region; this matches the layout SharedMemoryWriter produces. A length of -1,
 * or any I/O or remote error, ends the loop through close(), which also notifies the CloseCallback
 * and the listener.
 */
package com.bytedance.cloudplay.bytemsgsdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.cloudplay.bytemsgsdk.api.MessageType;
import com.bytedance.cloudplay.bytemsgsdk.api.StreamListener;
import com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataStreamReader extends Thread {

  /**
   * Whenever PatchProxy.proxy returns non-null, the method returns at once without running its own
   * body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final FileInputStream input;
  private final String tag;
  private final ParcelFileDescriptor pfd;
  private final int streamId;
  private StreamListener listener;
  private CloseCallback closeCallback;
  private AtomicBoolean closed = new AtomicBoolean();
  private ILockInterface flowControl;
  private byte[] header = new byte[4];

  public DataStreamReader(String tag, int streamId, ParcelFileDescriptor pfd,
      ILockInterface flowControl) {
    super("DataStream_" + tag);
    this.tag = tag;
    this.streamId = streamId;
    this.pfd = pfd;
    input = new FileInputStream(pfd.getFileDescriptor());
    this.flowControl = flowControl;
  }

  /**
   * Guarded by the same monitor as delivery and close(), so a listener is never swapped during a
   * callback.
   */
  public void setListener(StreamListener listener) {
    synchronized (this) {
      this.listener = listener;
    }
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3dd8f6d5835f21ae95470e968b43bb63") != null) {
      return;
    }
    while (!closed.get()) {
      try {
        flowControl.lock();
        // Each frame starts at offset 0, so the position is reset before every header read.
        input.getChannel().position(0L);
        input.read(header, 0, 4);
        int length = ByteBuffer.wrap(header).getInt();
        // a length of -1 marks the end of the stream
        if (length != -1) {
          long capacity = pfd.getStatSize();
          // With a known size of 1028 bytes the longest accepted payload is 1024; a non-positive
          // size skips the upper bound.
          if (length < 0 || (capacity > 0 && length > capacity - header.length)) {
            throw new IOException("invalid stream length: " + length);
          }
          byte[] bytes = new byte[length];
          if (input.read(bytes) != -1) {
            synchronized (this) {
              if (listener != null) {
                listener.onData(tag, bytes);
              }
            }
          }
        } else {
          close();
        }
        flowControl.unlock();
      } catch (IOException | RemoteException e) {
        e.printStackTrace();
        // Errors are reported as TYPE_REMOTE_CLOSE before closing.
        synchronized (this) {
          if (listener != null) {
            listener.onError(MessageType.TYPE_REMOTE_CLOSE,
                "remote exception close:" + e.getMessage());
          }
        }
        close();
      }
    }
  }

  public void close() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da4d63af6e30bb0e2a7c61f0c2699f9d") != null) {
      return;
    }
    closed.set(true);
    try {
      input.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      pfd.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    CloseCallback closeCallback = this.closeCallback;
    if (closeCallback != null) {
      closeCallback.onClosed(tag);
    }
    synchronized (this) {
      if (listener != null) {
        listener.onClosed();
      }
      // Cleared so later deliveries from the loop find no listener.
      listener = null;
    }
  }

  void setCloseCallback(CloseCallback closeCallback) {
    this.closeCallback = closeCallback;
  }

  interface CloseCallback {

    void onClosed(String tag);
  }
}
