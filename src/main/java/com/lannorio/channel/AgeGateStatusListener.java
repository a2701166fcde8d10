/*
 * Single callback telling the implementer whether the age gate should be shown.
 */
package com.lannorio.channel;

public interface AgeGateStatusListener
{
    void OnResult(boolean showAgeGate);
}
