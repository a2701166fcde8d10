// Stand-in for the media uploader SDK (outside code, not served): upload progress. States: 0 all
// files done, 2 the upload failed, 3 one file stored, 4 one file failed.
package com.ss.ttuploader;

public interface TTImageUploaderListener {
    void onNotify(int state, long progress, TTImageInfo info);
}
