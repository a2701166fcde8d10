/*
 * Callback interface that receives a success flag together with a result string.
 */
package com.lannorio.gameserverlist;

public interface ServerRoleListListener {

    void onGetResult(boolean successful, String result);
}
