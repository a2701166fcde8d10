package com.bytedance.android.service.manager.push.client.intelligence;

/** The client-intelligence push strategy service; its handler adds the operations. */
public interface IClientIntelligenceService {
}
