package com.eldanex.gamesdk.entity;

/**
 * Decoder white list of this device model, as the config server sends it.
 */
public class DeviceWhiteEntity {
}
