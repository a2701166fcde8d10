package com.bytedance.ttgame.main.internal.log;

import android.content.Context;
import java.util.Map;
import org.json.JSONObject;

public interface IGLogService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    void activeUploadLog(long startTime, long endTime, String str, IGLogUploadCallback callback);

    void clearPathInfo(String str, String str2);

    void cloudCollect();

    default void d(String str, String str2) {
        d(str, str2, (GLogPathData) null);
    }

    default void e(String str, String str2, Throwable th) {
        e(str, str2, th, null);
    }

    default void e(String str, Throwable th) {
        e(str, th, null);
    }

    void e(String str, Throwable th, GLogPathData gLogPathData);

    void e(String str, String str2, Throwable th, GLogPathData gLogPathData);

    JSONObject getDGCommonInfo();

    JSONObject getDGInfoShowInUI();

    JSONObject getDGModuleInfo(boolean option, Map<String, Object> map);

    String getLogDirPath();

    void header(int type, String str, String str2);

    default void i(String str, String str2) {
        i(str, str2, (GLogPathData) null);
    }

    void init(Context context, boolean firstFlag, boolean secondFlag, int mode);

    default void v(String str, String str2) {
        v(str, str2, (GLogPathData) null);
    }

    default void w(String str, String str2) {
        w(str, str2, (GLogPathData) null);
    }

    void d(String str, String str2, GLogPathData gLogPathData);

    void e(String str, String str2, GLogPathData gLogPathData);

    /** An error line that is no step of a traced flow. */
    default void e(String str, String str2) {
        e(str, str2, (GLogPathData) null);
    }

    /** Steps of a traced flow, with no message of their own. */
    default void v(String str, GLogPathData gLogPathData) {
        v(str, "", gLogPathData);
    }

    default void d(String str, GLogPathData gLogPathData) {
        d(str, "", gLogPathData);
    }

    default void i(String str, GLogPathData gLogPathData) {
        i(str, "", gLogPathData);
    }

    default void w(String str, GLogPathData gLogPathData) {
        w(str, "", gLogPathData);
    }

    default void e(String str, GLogPathData gLogPathData) {
        e(str, "", gLogPathData);
    }

    void i(String str, String str2, GLogPathData gLogPathData);

    void v(String str, String str2, GLogPathData gLogPathData);

    void w(String str, String str2, GLogPathData gLogPathData);

    default void w(String str, Throwable th) {
        w(str, th, null);
    }

    void w(String str, Throwable th, GLogPathData gLogPathData);

    default void w(String str, String str2, Throwable th) {
        w(str, str2, th, null);
    }

    void w(String str, String str2, Throwable th, GLogPathData gLogPathData);
}
