/*
 * Declares one callback, OnUnityRegisterUpdateListener, which hands a UnityMessage to the
 * implementer.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

public interface IUnityNotificationListener {
    void OnUnityRegisterUpdateListener(UnityMessage message);
}
