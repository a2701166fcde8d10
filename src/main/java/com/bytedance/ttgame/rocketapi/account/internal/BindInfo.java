package com.bytedance.ttgame.rocketapi.account.internal;

/** The account binding a forced rebind without UI replaces. */
public class BindInfo {
}
