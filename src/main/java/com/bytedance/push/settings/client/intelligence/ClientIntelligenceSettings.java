package com.bytedance.push.settings.client.intelligence;

/** Settings of the client-intelligence strategy. */
public class ClientIntelligenceSettings {
}
