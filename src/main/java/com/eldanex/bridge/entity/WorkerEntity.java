/*
 * Describes one unit of background work: a target url, a signing parameter, a report payload, a
 * tag, an optional delay and extra info. check() tells whether an instance has the fields it
 * needs, and getLogInfo and toString give short summaries for logging.
 */
package com.eldanex.bridge.entity;

import android.text.TextUtils;

public class WorkerEntity {


    public String url;

    public String signParam;

    public String reportMessage;

    /** Specifies the worker delay(default: -1). */
    public long workerDelayTime = -1;

    public String workerTag;

    public String extraInfo;

    public boolean check() {
        // Requires url, signParam, reportMessage and workerTag to be non-empty. extraInfo and
        // workerDelayTime are not checked, so an entity with the -1 delay default still passes.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(signParam)
                && !TextUtils.isEmpty(reportMessage) && !TextUtils.isEmpty(workerTag);
    }

    public String getLogInfo() {
        return "workerTag='" + workerTag + "\n" + "extraInfo='" + extraInfo;
    }

    @Override
    public String toString() {
        // reportMessage may still be null here (toString does not require check()), so null is printed as is.
        return "WorkerEntity{" +
                "requestTag='" + workerTag + '\'' +
                ", url='" + url + '\'' +
                ", signParam='" + signParam + '\'' +
                ", reportMessage.length='" + (reportMessage == null ? "null" : String.valueOf(reportMessage.length())) + '\'' +
                ", workerDelayTime=" + workerDelayTime +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }

}
