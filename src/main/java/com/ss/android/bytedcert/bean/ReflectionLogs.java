package com.ss.android.bytedcert.bean;

/**
 * What the reflection liveness engine logs for a check: the frames it kept and its log text.
 */
public class ReflectionLogs {
    public byte[][] frames;
    public String log;
}
