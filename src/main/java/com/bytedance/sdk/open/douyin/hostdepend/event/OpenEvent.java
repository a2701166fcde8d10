/*
 * Builds a named event with JSON parameters and, on flush, hands it to the OpenEventService looked
 * up from OpenServiceManager. The Builder collects key-value pairs into one JSONObject that build
 * passes to the event without copying, so later kv calls on the same builder also change events
 * already built.
 */
package com.bytedance.sdk.open.douyin.hostdepend.event;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/** One event of the open SDK, sent through the host's event service on flush. */
public class OpenEvent {
    private final String name;
    private final JSONObject params;

    private OpenEvent(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }

    public void flush() {
        OpenEventService service = OpenServiceManager.getInst().getService(OpenEventService.class);
        // With no event service registered, flush drops the event silently.
        if (service != null) {
            service.sendEventV3(name, params);
        }
    }

    public static class Builder {
        private final String name;
        private final JSONObject params = new JSONObject();

        public Builder(String name) {
            this.name = name;
        }

        public Builder kv(String key, Object value) {
            // A JSONException, such as one for a non-finite number, is swallowed, so that pair is
            // skipped and chaining goes on.
            try {
                params.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public OpenEvent build() {
            return new OpenEvent(name, params);
        }
    }
}
