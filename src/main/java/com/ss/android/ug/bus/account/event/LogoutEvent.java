package com.ss.android.ug.bus.account.event;

/** Posted on EventBus2 by the account module when the user logs out. */
public class LogoutEvent {
}
