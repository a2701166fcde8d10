// Stand-in for the media uploader SDK (outside code, not served): the log of upload events.
package com.ss.ttuploader;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    synchronized void add(JSONObject event) {
        events.put(event);
    }

    /** The events logged since the last call. */
    public synchronized JSONArray popAllImageEvents() {
        JSONArray all = events;
        events = new JSONArray();
        return all;
    }
}
