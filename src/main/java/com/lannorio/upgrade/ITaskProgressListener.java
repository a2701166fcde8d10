/*
 * Progress callbacks for begin, progress and end, each given an integer type and a JSON event.
 */
package com.lannorio.upgrade;

public abstract interface ITaskProgressListener
{
    public abstract void onBegin(int type, String eventJson);

    public abstract void onEnd(int type, String eventJson);

    public abstract void onProgress(int type, String eventJson);
}
