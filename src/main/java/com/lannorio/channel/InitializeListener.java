/*
 * Single callback reporting the initialization result as a flag plus message string.
 */
package com.lannorio.channel;

public interface InitializeListener
{
    void onInitialize(boolean ok, String msg);
}
