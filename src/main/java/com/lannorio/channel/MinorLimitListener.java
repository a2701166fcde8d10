/*
 * Success and failure callbacks that each carry only a message string.
 */
package com.lannorio.channel;

public interface MinorLimitListener
{
    void onSuccess(String msg);
    void onFailed(String msg);
}
