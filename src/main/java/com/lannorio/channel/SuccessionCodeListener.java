/*
 * Gives a succession code string on success, or an error string otherwise.
 */
package com.lannorio.channel;

public interface SuccessionCodeListener
{
    void onSuccess(String code);
    void onFailed(String err);
}
