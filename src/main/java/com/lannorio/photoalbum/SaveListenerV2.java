/*
 * Callback that receives a save outcome together with a text message.
 */
package com.lannorio.photoalbum;

public interface SaveListenerV2 {
    void onSaveResult(boolean result, String message);
}
