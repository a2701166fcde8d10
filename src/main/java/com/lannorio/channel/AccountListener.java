/*
 * Callbacks for login success, failure, cancel and logout; only cancel carries no message.
 */
package com.lannorio.channel;

public interface AccountListener
{
    void onLoginSuccess(String message);

    void onLoginFail(String message);

    void onLoginCancel();

    void onLogout(String message);
}
