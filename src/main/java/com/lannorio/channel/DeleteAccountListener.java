/*
 * Separate success and failure callbacks, each receiving only a boolean, no message.
 */
package com.lannorio.channel;

public interface DeleteAccountListener
{
    void onSuccess(boolean s);
    void onFailed(boolean f);
}
