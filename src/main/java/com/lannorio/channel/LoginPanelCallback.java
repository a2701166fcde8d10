/*
 * No-argument callback for when the login panel has been closed.
 */
package com.lannorio.channel;

public interface LoginPanelCallback
{
    void OnPanelClosed();
}
