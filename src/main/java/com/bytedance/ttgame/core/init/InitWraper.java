package com.bytedance.ttgame.core.init;

/** Which of the two init halves (device id, channel/account) have succeeded. */
public class InitWraper {
    public boolean isDidInitSuccess;
    public boolean isChannelInitSuccess;
}
