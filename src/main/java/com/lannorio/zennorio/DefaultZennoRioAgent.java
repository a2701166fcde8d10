/*
 * Fallback ZennoRioAgent whose two methods only log an info line under the ZennoRioAgent tag;
 * neither performs a lookup or login, and the listener is never called.
 */
package com.lannorio.zennorio;

import com.lannorio.Logger.Logger;

final class DefaultZennoRioAgent extends ZennoRioAgent{

    @Override
    public void getLatestUserInfoForZennoRio(String serverID, ZennoRioListener listener) {
        Logger.i("ZennoRioAgent", "default getLatestUserInfoForZennoRio");
    }

    @Override
    public void loginWithToken(int type, String token) {
        Logger.i("ZennoRioAgent", "default loginWithToken");
    }
}
