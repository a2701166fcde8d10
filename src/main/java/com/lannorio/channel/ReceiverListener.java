/*
 * Single no-argument callback, onReceive, which passes no payload to its implementer.
 */
package com.lannorio.channel;

public interface ReceiverListener{
    void onReceive();
}
