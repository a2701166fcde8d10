package com.bytedance.sync.settings;

import org.json.JSONObject;

/**
 * The sync engine's settings as the server sends them (JSON); anything missing takes its default.
 * Intervals and delays are in seconds, sizes in bytes.
 */
public class SyncSettings {
    private final JSONObject json;

    public SyncSettings(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** True: the compensator relies on the websocket and polls only while it is down. */
    public boolean isSocketMode() { return json.optInt("socket_mode", 1) > 0; }
    /** 1 sends over HTTP only; otherwise the websocket first. */
    public int getSendMode() { return json.optInt("send_mode", 0); }
    public long getStartDelaySeconds() { return json.optLong("start_delay", 0); }
    public long getEventDelaySeconds() { return json.optLong("event_delay", 0); }
    public boolean isStartupDelayEnabled() { return json.optInt("startup_delay_enabled", 0) > 0; }
    public long getPollForegroundInterval() { return json.optLong("poll_fg_interval", 60); }
    public long getPollBackgroundInterval() { return json.optLong("poll_bg_interval", 300); }
    public long getHeartbeatForegroundInterval() { return json.optLong("heartbeat_fg_interval", 60); }
    public long getHeartbeatBackgroundInterval() { return json.optLong("heartbeat_bg_interval", 300); }
    /** Received payloads above this size are kept in files. */
    public long getFileThreshold() { return json.optLong("file_threshold", 100 * 1024); }
    /** Snapshots above this size are kept in files. */
    public long getMaxFileSize() { return json.optLong("max_file_size", 100 * 1024); }

    public JSONObject toJson() {
        return json;
    }
}
