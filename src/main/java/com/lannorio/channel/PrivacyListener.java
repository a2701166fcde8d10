/*
 * Success and failure callbacks that each receive a single boolean flag only.
 */
package com.lannorio.channel;

public interface PrivacyListener
{
    void onSuccess(boolean s);
    void onFailed(boolean f);
}
