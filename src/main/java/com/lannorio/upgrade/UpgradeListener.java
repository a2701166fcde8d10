/*
 * Single callback reporting whether an upgrade check succeeded, with the result as JSON.
 */
package com.lannorio.upgrade;

public abstract interface UpgradeListener
{
    public abstract void onReceivedUpgrade(boolean success, String resultJson);
}
