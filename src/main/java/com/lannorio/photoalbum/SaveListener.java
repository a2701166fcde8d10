/*
 * Callback that receives whether a media save succeeded.
 */
package com.lannorio.photoalbum;

public interface SaveListener {
    void onSaveResult(boolean result);
}
