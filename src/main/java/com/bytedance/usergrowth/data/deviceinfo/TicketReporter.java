package com.bytedance.usergrowth.data.deviceinfo;

import com.bytedance.usergrowth.data.common.base.Component2;

import org.json.JSONArray;

/** Registered through ServiceLocator by a host that wants each new app list. */
public interface TicketReporter extends Component2 {
    void report(JSONArray allApps, JSONArray filteredApps);
}
