/*
 * Final LogAgent subclass whose Log override ignores every type and details value passed in.
 */
package com.lannorio.log;

public final class DefaultLogAgent extends LogAgent {
    @Override
    public void Log(int type, String details){

    }
}
