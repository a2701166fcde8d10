/*
 * Callback interface that reports, through one boolean, whether a revoke operation succeeded.
 */
package com.lannorio.dylive;

public interface RevokeAuthListener {
    void onRevokeComplete(boolean successful);
}
