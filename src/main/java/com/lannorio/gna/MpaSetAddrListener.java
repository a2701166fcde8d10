/*
 * Callback interface whose onFinish method receives a boolean result and two address-related
 * strings.
 */
package com.lannorio.gna;

public interface MpaSetAddrListener {
    public void onFinish(boolean result, String addressDetec, String addrInfo);
}
