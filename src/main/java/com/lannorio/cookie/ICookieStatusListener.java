/*
 * Callback through which cookie agents report the cookie state and a result string.
 */
package com.lannorio.cookie;

public interface ICookieStatusListener {
    void onResult(boolean isOpen, String res);
}
