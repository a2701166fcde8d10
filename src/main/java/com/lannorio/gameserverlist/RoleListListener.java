/*
 * Callback interface that getRoleList uses to deliver a success flag and a result string.
 */
package com.lannorio.gameserverlist;

public interface RoleListListener {

    void onGetResult(boolean successful, String result);
}
