/*
 * Single callback delivering an age-gate result as a message string only.
 */
package com.lannorio.channel;

public interface AgeGateListener
{
    void OnResult(String message);
}
