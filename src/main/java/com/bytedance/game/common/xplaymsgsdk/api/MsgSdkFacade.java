/*
 * Process-wide singleton entry point that forwards each MsgSdk call unchanged to a single
 * MsgSdkDelegate, so all callers share one chosen backend and its init state.
 */
package com.bytedance.game.common.xplaymsgsdk.api;

import android.content.Context;

import com.bytedance.game.common.xplaymsgsdk.MsgSdk;
import com.bytedance.game.common.xplaymsgsdk.MsgSdkDelegate;

/**
 * MsgSdk's Facade
 *
 */
public class MsgSdkFacade implements MsgSdk {
    /**
     * Volatile makes double-checked locking sound, so no thread sees a partly built instance.
     */
    private static volatile MsgSdkFacade instance;

    /**
     * Created with the facade, so getInstance callers all reach this same delegate.
     */
    private MsgSdkDelegate delegate = new MsgSdkDelegate();

    public static MsgSdkFacade getInstance() {
        if (instance == null) {
            synchronized (MsgSdkFacade.class) {
                if (instance == null) {
                    instance = new MsgSdkFacade();
                }
            }
        }
        return instance;
    }

    private MsgSdkFacade() {
    }

    @Override
    public void init(Context app, String gameId, MsgSdkListener listener) {
        // Must run before the other calls do anything useful.
        delegate.init(app, gameId, listener);
    }

    @Override
    public Message2 getMessage(String topic) {
        return delegate.getMessage(topic);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public void setEnabled(boolean enable) {
        delegate.setEnabled(enable);
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void setReceiver(MessageReceiver<String> receiver) {
        delegate.setReceiver(receiver);
    }
}
