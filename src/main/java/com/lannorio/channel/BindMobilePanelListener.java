/*
 * Single callback reporting a bind-mobile panel result as a flag plus message.
 */
package com.lannorio.channel;

public interface BindMobilePanelListener
{
    void onResult(boolean ok, String message);
}
