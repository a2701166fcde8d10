package com.lannorio.upgrade;

/**
 * Begin, progress and end callbacks, each given an int and a string.
 */
public abstract interface ITaskProgressListener
{
    public abstract void onBegin(int paramInt, String paramString);

    public abstract void onEnd(int paramInt, String paramString);

    public abstract void onProgress(int paramInt, String paramString);
}
