/*
 * Callback that receives whether the storage permission request was granted.
 */
package com.lannorio.photoalbum;

public interface RequestPerListener {

    public void onRequestResult(boolean result);
}
