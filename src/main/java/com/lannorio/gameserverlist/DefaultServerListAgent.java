/*
 * Fallback server list agent that fails both server and role list requests at once: it logs a
 * debug line, then calls the listener with false and the text "default".
 */
package com.lannorio.gameserverlist;

import android.util.Log;

final class DefaultServerListAgent extends ServerListAgent {

    public DefaultServerListAgent() {

    }

    @Override
    public void getServerList(String gameSuffix, ServerListListener listener) {
        Log.d("DefaultServerListAgent", "DefaultGameServerListAgent:");
        // The listener runs on the caller's thread before returning, and gameSuffix is ignored.
        listener.onGetResult(false, "default");
    }

    @Override
    public void getRoleList(RoleListListener listener) {
        Log.d("DefaultServerListAgent", "DefaultGameServerListAgent:");
        listener.onGetResult(false, "default");
    }
}
