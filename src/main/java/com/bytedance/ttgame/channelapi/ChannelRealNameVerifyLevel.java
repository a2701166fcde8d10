/*
 * Integer constants for real-name verification levels: network, optional, force.
 */
package com.bytedance.ttgame.channelapi;

public interface ChannelRealNameVerifyLevel {
    int NETWORK = 0;
    int OPTIONAL = 2;
    int FORCE = 3;
}
