/*
 * General-purpose callback that carries a success flag and a message string.
 */
package com.lannorio.channel;

public interface ChannelCommonListener
{
    void onResult(boolean ok, String msg);
}
