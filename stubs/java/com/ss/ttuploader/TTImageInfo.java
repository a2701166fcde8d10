// Stand-in for the media uploader SDK (outside code, not served): the outcome of one file's upload.
package com.ss.ttuploader;

public class TTImageInfo {
    /** The stored object's key. */
    public String mImageToskey;
    public long mErrcode;
    public int mFileIndex;

    @Override
    public String toString() {
        return "TTImageInfo{key=" + mImageToskey + ", errcode=" + mErrcode + ", index=" + mFileIndex + "}";
    }
}
