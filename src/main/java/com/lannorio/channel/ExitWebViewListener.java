/*
 * Callbacks for a web view exit, or for an error with its message.
 */
package com.lannorio.channel;

public interface ExitWebViewListener
{
    void onExit();
    void onError(String msg);
}
