/*
 * Global static logging front end that forwards debug, info, warn and error lines, and tracked
 * events, to the LogSink found through ComponentRegistry. Each call resolves the sink lazily and
 * caches it in a static field. While no sink is available, calls are dropped and the lookup is
 * repeated on the next call. Log lines take the form tag#message; for example, debug("Net",
 * "start") sends "Net#start" at Log.DEBUG priority.
 */
package com.bytedance.usergrowth.data.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.usergrowth.data.common.ComponentRegistry;
import com.bytedance.usergrowth.data.common.intf.LogSink;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * logger是一个全局的类
 */
public class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached sink; once non-null it is never reset here, so a LogSink registered later in its
     * place is not picked up.
     */
    private static LogSink logger;

    public static void debug(String tag, String message){
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true,
                "4c7723b55a4d25617afbf0c33f35e584") != null) {
            return;
        }
        if (logger==null){
            logger=ComponentRegistry.getDefault(LogSink.class);
        }
        if (logger!=null){
            logger.log(Log.DEBUG,tag+"#"+message);
        }
    }

    public static void info(String tag, String message){
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true,
                "46d9cb6967d1b3a5e523ed9730561f05") != null) {
            return;
        }
        if (logger==null){
            logger=ComponentRegistry.getDefault(LogSink.class);
        }
        if (logger!=null){
            logger.log(Log.INFO,tag+"#"+message);
        }
    }

    public static void error(String tag, String message){
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true,
                "52d06608ab27c7cc7fa73963c4cf0321") != null) {
            return;
        }
        if (logger==null){
            logger=ComponentRegistry.getDefault(LogSink.class);
        }
        if (logger!=null){
            logger.log(Log.ERROR,tag+"#"+message);
        }
    }

    public static void warn(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true,
                "bfe0b64b5f9ee820b0da186de5a6871b") != null) {
            return;
        }
        if (logger == null) {
            logger=ComponentRegistry.getDefault(LogSink.class);
        }
        if (logger != null) {
            logger.log(Log.WARN, tag + "#" + message);
        }
    }

    /**
     * Adds a third #-separated part holding the throwable's full stack trace, as rendered by
     * Log.getStackTraceString.
     */
    public static void warnWithException(String tag, String message,Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, message, throwable}, null, changeQuickRedirect, true,
                "7c3cfc5087c8ea1cdbfc6930f0754fe1") != null) {
            return;
        }
        if (logger == null) {
            logger=ComponentRegistry.getDefault(LogSink.class);
        }
        if (logger != null) {
            logger.log(Log.WARN, tag + "#" + message+"#"+Log.getStackTraceString(throwable));
        }
    }

    /**
     * Null or empty event names are discarded before any sink lookup; params pass to the sink
     * unchanged, including null.
     */
    public static void trackEvent(String eventName, JSONObject params){
        if (PatchProxy.proxy(new Object[]{eventName, params}, null, changeQuickRedirect, true,
                "ca012807494a46b27cd6432aabfe829b") != null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)){
            return;
        }
        if (logger==null){
            logger=ComponentRegistry.getDefault(LogSink.class);
        }
        if (logger != null){
            logger.trackEvent(eventName,params);
        }
    }
}
