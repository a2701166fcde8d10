/*
 * Lifecycle control (initialize, start, stop, release, clear), plus setters for status, settings,
 * a flag and the retry count. It also has calls that report status, results, errors and failures
 * by integer code.
 */
package com.bytedance.push.interfaze;

import com.bytedance.push.PushComponent;

public interface PushController extends PushComponent {
    void reportFailure(int errCode, String msg);

    void start();

    void setStatus(int status);

    void clear();

    void setStatusWithCode(int status1, int status2);

    void initialize();

    void release();

    void updateSetting(String key, String value);

    void setFlag(boolean flag, String from);

    void reportStatus(int status1, int status2, String deviceId, String msgKey);

    void stop();

    void setRetryCount(int count);

    void reportResult(int status1, int status2, String deviceId, String msgKey);

    void reportError(int errCode, String msg);
}
