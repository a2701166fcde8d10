/*
 * Success and failure callbacks for a history request, each with a flag and message.
 */
package com.lannorio.channel;

public interface AccountHistoryListener
{
    void onGetHistorySuccess(boolean s, String msg);
    void onGetHistoryFailed(boolean f, String msg);
}
