package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Posted on the event bus when a sign-in flow ends: the result and the kind of flow (1 login
 * panel, 3 bind, 4 and 5 user centre, 6 login without UI, ...), which decides whose callback
 * gets it.
 */
public class LoginStatusEvent {
    private final TTUserInfoResult userInfo;
    private final int eventType;

    public LoginStatusEvent(TTUserInfoResult userInfo, int eventType) {
        this.userInfo = userInfo;
        this.eventType = eventType;
    }

    public TTUserInfoResult getUserInfo() {
        return userInfo;
    }

    public int getEventType() {
        return eventType;
    }
}
