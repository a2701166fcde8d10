package com.bytedance.cloudplay.bytemsgsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.MemoryFile;

import com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class SharedMemoryWriterTest {

    /** Runs lock() on a daemon thread and reports whether it returned within a few seconds. */
    private static boolean lockReturns(ILockInterface flowControl) throws Exception {
        Thread reader = new Thread(() -> {
            try {
                flowControl.lock();
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        return !reader.isAlive();
    }

    /** The writer's region, read directly: under Robolectric the descriptor handed out does not see its writes. */
    private static MemoryFile memoryFile(SharedMemoryWriter writer) throws Exception {
        Field field = SharedMemoryWriter.class.getDeclaredField("memoryFile");
        field.setAccessible(true);
        return (MemoryFile) field.get(writer);
    }

    /** A write from the middle of an array sends the bytes from that offset on. */
    @Test
    public void writeWithOffsetSendsTheBytesFromThatOffset() throws Exception {
        SharedMemoryWriter writer = new SharedMemoryWriter(16);
        writer.write(new byte[]{9, 9, 1, 2, 3}, 2, 3);

        assertTrue("no frame was written", lockReturns(writer.getFlowControl()));
        byte[] frame = new byte[7];
        memoryFile(writer).readBytes(frame, 0, 0, frame.length);
        assertArrayEquals(new byte[]{0, 0, 0, 3, 1, 2, 3}, frame);
    }

    /** Shutting down a writer that has nothing queued still hands the reader the end marker. */
    @Test
    public void shutdownOfAnIdleWriterWritesTheEndMarker() throws Exception {
        SharedMemoryWriter writer = new SharedMemoryWriter(16);
        writer.shutdown(false);

        assertTrue("no end marker was written", lockReturns(writer.getFlowControl()));
        byte[] header = new byte[4];
        memoryFile(writer).readBytes(header, 0, 0, header.length);
        assertEquals(SharedMemoryWriter.END_MARKER, ByteBuffer.wrap(header).getInt());
    }
}
