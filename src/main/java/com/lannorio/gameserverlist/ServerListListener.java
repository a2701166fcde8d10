/*
 * Callback interface that getServerList uses to deliver a success flag and a result string.
 */
package com.lannorio.gameserverlist;

public interface ServerListListener {

    void onGetResult(boolean successful, String result);
}
