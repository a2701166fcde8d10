// Stand-in for the media uploader SDK (outside code, not served): where the uploader reads a file's bytes.
package com.ss.ttuploader;

public interface TTMediaDataReader {
    /** 1 when the file of task taskIndex is ready, -1 when it can't be read. */
    int open(int taskIndex);

    /** Key 0: the file's size. */
    long getValue(int taskIndex, int key);

    /** Reads up to len bytes at offset into buf; the count read, 0 at the end, -1 on error. */
    int read(int taskIndex, long offset, byte[] buf, int len);

    int close(int taskIndex);
}
