/*
 * Callback interface whose one method receives a success flag and an extra information string.
 */
package com.lannorio.gift;

public interface GiftListener {
    void onGetGift(boolean success, String extraInfo);
}
