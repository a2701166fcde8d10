package com.bytedance.cloudplay.bytemsgsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.MemoryFile;

import com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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

    /** A write from the middle of an array sends the bytes from that offset on. */
    @Test
    public void writeWithOffsetSendsTheBytesFromThatOffset() throws Exception {
        SharedMemoryWriter writer = new SharedMemoryWriter(16);
        writer.write(new byte[]{9, 9, 1, 2, 3}, 2, 3);

        assertTrue("no frame was written", lockReturns(writer.getFlowControl()));
        byte[] frame = new byte[7];
        Field field = SharedMemoryWriter.class.getDeclaredField("memoryFile");
        field.setAccessible(true);
        ((MemoryFile) field.get(writer)).readBytes(frame, 0, 0, frame.length);
        assertArrayEquals(new byte[]{0, 0, 0, 3, 1, 2, 3}, frame);
    }
}
