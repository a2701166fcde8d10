/*
 * Service receiving named events with an error code and JSON extras, plus failures as Throwables.
 * EMPTY is a shared no-op implementation that callers can hold instead of null, so their calls
 * need no null check.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.usergrowth.data.common.base.Service2;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public interface EventCallback extends Service2 {

    void onEvent(String event, int errorCode, JSONObject extra);

    void onError(Throwable throwable);

    // 空实现
    EventCallback EMPTY = new EventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(String event, int errorCode, JSONObject extra) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };

}
