/*
 * Module API for leveled logging (v, d, i, w, e) in which a line can carry a GLogPathData step. It
 * also covers log upload, clearing path info, cloud collection, the log directory and diagnostic
 * info. Each default method only fills in a missing argument and delegates. Implementations
 * therefore handle every level through the abstract overloads that take a GLogPathData, which may
 * be null.
 */
package com.bytedance.ttgame.main.internal.log;

import android.content.Context;
import java.util.Map;
import org.json.JSONObject;

public interface IGLogService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    /**
     * Takes a start and end time as longs and reports back through IGLogUploadCallback.
     */
    void activeUploadLog(long startTime, long endTime, String scene, IGLogUploadCallback callback);

    void clearPathInfo(String moduleName, String currentStep);

    void cloudCollect();

    default void d(String tag, String msg) {
        d(tag, msg, (GLogPathData) null);
    }

    default void e(String tag, String msg, Throwable tr) {
        e(tag, msg, tr, null);
    }

    default void e(String tag, Throwable tr) {
        e(tag, tr, null);
    }

    void e(String tag, Throwable tr, GLogPathData gLogPathData);

    void e(String tag, String msg, Throwable tr, GLogPathData gLogPathData);

    JSONObject getDGCommonInfo();

    JSONObject getDGInfoShowInUI();

    JSONObject getDGModuleInfo(boolean isModuleBackground, Map<String, Object> map);

    String getLogDirPath();

    /**
     * header takes the level as an int, rather than through one of the named level methods.
     */
    void header(int level, String tag, String msg);

    default void i(String tag, String msg) {
        i(tag, msg, (GLogPathData) null);
    }

    void init(Context context, boolean isDebug, boolean isI18nFlavor, int level);

    default void v(String tag, String msg) {
        v(tag, msg, (GLogPathData) null);
    }

    default void w(String tag, String msg) {
        // The cast matters here too, since w(String, String, Throwable) also exists.
        w(tag, msg, (GLogPathData) null);
    }

    void d(String tag, String msg, GLogPathData gLogPathData);

    void e(String tag, String msg, GLogPathData gLogPathData);

    /** An error line that is no step of a traced flow. */
    default void e(String tag, String msg) {
        // The cast is needed: e(String, String, Throwable) also exists, so a bare null would be
        // ambiguous and would not compile.
        e(tag, msg, (GLogPathData) null);
    }

    /** Steps of a traced flow, with no message of their own. */
    default void v(String tag, GLogPathData gLogPathData) {
        // Passes "" as the message, so the line carries only the step data.
        v(tag, "", gLogPathData);
    }

    default void d(String tag, GLogPathData gLogPathData) {
        d(tag, "", gLogPathData);
    }

    default void i(String tag, GLogPathData gLogPathData) {
        i(tag, "", gLogPathData);
    }

    default void w(String tag, GLogPathData gLogPathData) {
        w(tag, "", gLogPathData);
    }

    default void e(String tag, GLogPathData gLogPathData) {
        e(tag, "", gLogPathData);
    }

    void i(String tag, String msg, GLogPathData gLogPathData);

    void v(String tag, String msg, GLogPathData gLogPathData);

    void w(String tag, String msg, GLogPathData gLogPathData);

    default void w(String tag, Throwable tr) {
        w(tag, tr, null);
    }

    void w(String tag, Throwable tr, GLogPathData gLogPathData);

    default void w(String tag, String msg, Throwable tr) {
        w(tag, msg, tr, null);
    }

    void w(String tag, String msg, Throwable tr, GLogPathData gLogPathData);
}
