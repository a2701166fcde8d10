/*
 * Callbacks for a recognition session: a completion code, a close result, the recording volume
 * level and string messages sent during the session.
 */
package com.lannorio.newvoice;

public interface ASRListener {
    //0成功,1失败
    void onComplete(int k, String jsonString);
    void onClose(boolean success, String jsonString);
    void onRecordingVolume(int volume);
    void onMessage(String jsonString);
}
