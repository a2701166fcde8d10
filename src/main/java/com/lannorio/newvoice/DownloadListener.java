/*
 * Callback reporting whether a download succeeded, with the source URL and the local path.
 */
package com.lannorio.newvoice;

public interface DownloadListener {
        void onComplete(boolean result, String tosUrl, String path);
}
