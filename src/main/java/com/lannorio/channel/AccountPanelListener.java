/*
 * Single callback reporting an account panel result as a flag plus message.
 */
package com.lannorio.channel;

public interface AccountPanelListener
{
    void onResult(boolean ok, String message);
}
