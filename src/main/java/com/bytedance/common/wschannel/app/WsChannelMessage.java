package com.bytedance.common.wschannel.app;

/** A frame as the frontier channel's app side sees it. */
public class WsChannelMessage {
}
