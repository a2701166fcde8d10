/*
 * Bus service that reports events, errors and exceptions, mostly as JSON objects, plus a flush
 * call.
 */
package com.bytedance.push.interfaze;

import com.ss.android.ug.bus.BusService;

import org.json.JSONObject;

public interface ErrorReporter extends BusService {

    void reportEventWithPayload(String logType, JSONObject header, JSONObject paramsHeader, JSONObject payload);

    void reportError(String header, int level, JSONObject payload, JSONObject logHeader);

    void reportException(Throwable header);

    void flush();
}
