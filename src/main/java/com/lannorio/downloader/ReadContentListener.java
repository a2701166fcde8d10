/*
 * Single callback delivering read content together with a success flag.
 */
package com.lannorio.downloader;

public interface ReadContentListener {
    void onComplete(boolean success, String content);
}
