package com.bytedance.ttgame.rocketapi.account.internal;

/**
 * Posted on the event bus when a login succeeded.
 */
public class LoginEvent {
}
