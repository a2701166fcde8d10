/*
 * Playback callbacks: onStart and onComplete receive the played path, while onError receives a
 * message text.
 */
package com.lannorio.newvoice;

public interface PlayAudioListener {

    void onComplete(String path);

    void onError(String path);

    void onStart(String path);

}
