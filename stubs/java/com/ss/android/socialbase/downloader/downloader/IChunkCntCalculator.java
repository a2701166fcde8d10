// Stand-in for the downloader library's chunk strategy (outside code, not served).
package com.ss.android.socialbase.downloader.downloader;

public interface IChunkCntCalculator {
    int calculateChunkCount(long fileSize);
}
