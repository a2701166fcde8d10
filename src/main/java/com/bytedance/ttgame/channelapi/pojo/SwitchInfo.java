package com.bytedance.ttgame.channelapi.pojo;

/**
 * What a channel is told when the player switches account; the channels in this build read
 * nothing from it.
 */
public class SwitchInfo {
}
