/*
 * Single callback delivering a status string and an in-effect flag.
 */
package com.lannorio.anti;

public interface AntiStatusListener
{
    void onStatusChanged(String status, boolean inEffect);
}
