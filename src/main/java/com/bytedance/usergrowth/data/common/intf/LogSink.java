/*
 * Service receiving log lines with a priority, plus named events; Logger2 forwards its calls to
 * whichever LogSink it finds.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.usergrowth.data.common.base.Service2;

import org.json.JSONObject;

/**
 * 日志输出接口
 */
public interface LogSink extends Service2 {

    void log(int prio, String msg);

    // 提供onEvent服务
    void trackEvent(String eventName, JSONObject params);
}
