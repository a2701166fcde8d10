/*
 * Publishes byte frames to a reader through an Android MemoryFile, one frame at a time. write()
 * copies the bytes into a queue of at most two messages, and SenderThread writes each as a 4-byte
 * big-endian length at offset 0 followed by the payload at offset 4. The paused flag and two
 * monitors form a handshake: after a frame the sender sets paused and wakes a flowControl.lock()
 * waiter on ackLock, then waits on pauseLock before the next frame until flowControl.unlock()
 * clears paused. After a stop request the sender drains the queue, writes END_MARKER with the same
 * handshake and releases the memory.
 */
package com.bytedance.cloudplay.bytemsgsdk;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface;
import com.bytedance.cloudplay.bytemsgsdk.util.MiscUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SharedMemoryWriter {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static final int HEADER_LENGTH = 4;
  /**
   * A header of -1 tells the reader the stream has ended.
   */
  public static final int END_MARKER = -1;
  static final boolean DEBUG = false;
  /**
   * Caps both the pending queue and the recycle pool.
   */
  private static final int POOL_SIZE = 2;
  /**
   * Queued by requestStop() to wake a sender waiting on an empty queue; it is never written.
   */
  private static final PooledMessage STOP_MESSAGE = new PooledMessage();
  /**
   * The sender waits here while paused; unlock() notifies it.
   */
  private Object pauseLock = new Object();
  /**
   * lock() waits here; the sender and releaseMemory() notify it.
   */
  private Object ackLock = new Object();
  private SenderThread writerThread;
  private MemoryFile memoryFile;
  private String sharedMemoryName;
  private ByteBuffer headerBuffer = ByteBuffer.allocate(HEADER_LENGTH);
  /**
   * put() blocks once two frames are pending, so write() applies back-pressure.
   */
  private BlockingQueue<PooledMessage> pending = new ArrayBlockingQueue<>(POOL_SIZE);
  /**
   * True from the moment a frame is written until unlock() acknowledges it.
   */
  private AtomicBoolean paused = new AtomicBoolean();

  private ParcelFileDescriptor pfd;
  /**
   * An AIDL stub, so this object can be handed to the reading side through getFlowControl().
   */
  private ILockInterface flowControl = new ILockInterface.Stub() {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void lock() throws RemoteException {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8c833b80bf9afc9b99826c0bace19cb3") != null) {
        return;
      }
      synchronized (ackLock) {
        // Checking paused under ackLock, where the sender also sets it, keeps a frame written
        // before lock() from being missed.
        if (paused.get()) {
          return;
        }
        try {
          ackLock.wait();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void unlock() throws RemoteException {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b20f10ebfc72f6665cceb4f8f0a1d6db") != null) {
        return;
      }
      synchronized (pauseLock) {
        paused.set(false);
        pauseLock.notify();
      }
    }

  };

  /**
   * The region is size + HEADER_LENGTH bytes, so size 1024 gives 1028; failures are only printed,
   * leaving later fields null.
   */
  public SharedMemoryWriter(int size) {
    try {
      sharedMemoryName = MiscUtils.generateUuid();
      memoryFile = new MemoryFile(sharedMemoryName, size + HEADER_LENGTH);
      pfd = MiscUtils.dupFileDescriptor(memoryFile);
      writerThread = new SenderThread();
      // The sender starts at once and blocks on the empty queue.
      writerThread.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ILockInterface getFlowControl() {
    return flowControl;
  }

  public String getSharedMemoryName() {
    return sharedMemoryName;
  }

  public ParcelFileDescriptor getParcelFileDescriptor() {
    return pfd;
  }

  public int write(byte[] bytes, int off, int len) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, "1e49debe2e6f344cb03e27a5d524c537");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    PooledMessage msg = PooledMessage.obtain();
    // The copy lets the caller reuse its array; off 2 and len 3 copy bytes[2..4] into a new array
    // starting at index 0.
    msg.data = Arrays.copyOfRange(bytes, off, off + len);
    msg.offset = 0;
    msg.length = len;

    try {
      pending.put(msg);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return len;
  }

  public void shutdown(boolean closeMemory) {
    if (PatchProxy.proxy(new Object[]{new Byte(closeMemory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3dd433df5bfd9c21edf3ed3b6f5f4b9") != null) {
      return;
    }
    // With closeMemory the region is released before the sender drains; otherwise the sender
    // releases it after the end marker.
    if (closeMemory) {
      releaseMemory();
    }
    if (writerThread != null) {
      writerThread.requestStop();
    }
  }

  private void releaseMemory() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d0ce058fa0318a6da129a08df9d722f8") != null) {
      return;
    }
    if (memoryFile != null) {
      memoryFile.close();
    }
    synchronized (ackLock) {
      ackLock.notify();
    }
  }

  /**
   * Reuses up to POOL_SIZE instances; obtain() and recycle() synchronize on the class.
   */
  private static class PooledMessage {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static LinkedList<PooledMessage> pool = new LinkedList<>();
    private byte[] data;
    private int offset;
    private int length;
    private String tag;
    private String extra;

    static synchronized PooledMessage obtain() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "10e522e96ff910fe22702643fc455a22");
      if (proxyResult != null) {
        return (PooledMessage) proxyResult.result;
      }
      if (pool.size() > 0) {
        return pool.poll();
      }
      return new PooledMessage();
    }

    static PooledMessage obtainWith(String tag, String extra) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag, extra}, null, changeQuickRedirect, true, "bf00a58563f691e851f40706f2d31a57");
      if (proxyResult != null) {
        return (PooledMessage) proxyResult.result;
      }
      PooledMessage ret = obtain();
      ret.tag = tag;
      ret.extra = extra;
      return ret;
    }

    static synchronized void recycle(PooledMessage data) {
      if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "482bd2f57237d0d8d168fdf74eb2076f") != null) {
        return;
      }
      data.data = null;
      data.length = 0;
      data.offset = 0;
      if (pool.size() < POOL_SIZE) {
        pool.offer(data);
      }
    }

  }

  private class SenderThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;
    private AtomicBoolean stopped = new AtomicBoolean();

    public SenderThread() {
      super("StreamSender_" + sharedMemoryName);
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6bbfd250579e9e7bfb78875d5e0e9efc") != null) {
        return;
      }
      // After a stop request the loop keeps running while messages remain, so queued frames are
      // still written.
      while (!stopped.get() || pending.size() > 0) {
        try {
          synchronized (pauseLock) {
            // Waits for the previous frame to be acknowledged before overwriting the region.
            if (paused.get()) {
              try {
                pauseLock.wait();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
          PooledMessage msg = pending.take();
          // The wake-up marker carries no data; the loop condition decides whether to exit.
          if (msg == STOP_MESSAGE) {
            continue;
          }
          writeHeader(msg.length);
          // The payload goes right after the header, at offset HEADER_LENGTH.
          memoryFile.writeBytes(msg.data, msg.offset, HEADER_LENGTH, msg.length);
          PooledMessage.recycle(msg);
          synchronized (ackLock) {
            // Set under ackLock so lock() cannot miss it between its check and its wait.
            paused.set(true);
            ackLock.notify();
          }
        } catch (IOException | InterruptedException e) {
          e.printStackTrace();
          // A failed write ends sending; the end marker is still attempted.
          requestStop();
        }
      }
      // Waits for the last data frame's acknowledgement before overwriting it with the end marker.
      synchronized (pauseLock) {
        try {
          if (paused.get()) {
            pauseLock.wait();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      try {
        writeHeader(END_MARKER);
      } catch (IOException e) {
        e.printStackTrace();
      }
      synchronized (ackLock) {
        paused.set(true);
        ackLock.notify();
      }
      // Waits until the reader acknowledges the end marker before the memory goes away.
      synchronized (pauseLock) {
        try {
          if (paused.get()) {
            pauseLock.wait();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      releaseMemory();
    }

    private void writeHeader(int length) throws IOException {
      if (PatchProxy.proxy(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, "6b292fb73b0b12c447b3efc35fcc186d") != null) {
        return;
      }
      ((Buffer) headerBuffer).clear();
      // The preceding clear() resets the position, so putInt writes at index 0; length 256 is
      // stored as bytes 00 00 01 00.
      headerBuffer.putInt(length);
      memoryFile.writeBytes(headerBuffer.array(), 0, 0, HEADER_LENGTH);
    }

    public void requestStop() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "83f6587a1b2245a8df906a45bd66449c") != null) {
        return;
      }
      stopped.set(true);
      // A full queue needs no wake-up, so a failed offer is harmless.
      pending.offer(STOP_MESSAGE);
    }
  }
}
