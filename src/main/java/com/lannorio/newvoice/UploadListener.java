/*
 * Callback reporting whether an upload succeeded, with the resulting TOS key and URL.
 */
package com.lannorio.newvoice;

public interface UploadListener {
    void onComplete(boolean result, String tosKey, String tosUrl);
}
