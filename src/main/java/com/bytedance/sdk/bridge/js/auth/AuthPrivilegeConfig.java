/*
 * Holds the call, info and event name lists granted to a host; the lists start empty and the
 * fetcher fills them.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeInfo;

import java.util.ArrayList;
import java.util.List;

public class AuthPrivilegeConfig extends PrivilegeInfo {
    public final List<String> callList = new ArrayList<>();
    public final List<String> infoList = new ArrayList<>();
    public final List<String> eventList = new ArrayList<>();
}
