/*
 * Two no-argument callbacks that separate a plain exit from a customized exit.
 */
package com.lannorio.channel;

public interface ExitListener
{
    void onExit();
    void onCustomizeExit();
}
