/*
 * Empty marker interface that the SDK's model types, such as orders, room info and config,
 * implement.
 */
package com.bytedance.cloudplay.gamesdk.api.model;

public interface ApiModel {
}
