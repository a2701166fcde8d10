/*
 * Gives access to a default ReactPackage supplied by a registered callback, through a shared
 * instance created on first use.
 */
package com.bytedance.react.framework.core;

import com.facebook.react.ReactPackage;

/**
 * RN交互管理类
 */
public class BRNReactManager {
    public interface BRNReactCallBack{
        ReactPackage getDefaultReactPackage();
    }

    /**
     * Static, so a setter call on any instance replaces the callback for all, and
     * getDefaultReactPackage returns null until one is set.
     */
    private static BRNReactCallBack mBRNReactCallBack;

    private static BRNReactManager mBRNReactManager;

    public static BRNReactManager newInstance() {
        if (mBRNReactManager == null) {
            mBRNReactManager = new BRNReactManager();
        }
        return mBRNReactManager;
    }

    public void setBRNReactManager(BRNReactCallBack mBRNReactCallBack) {
        this.mBRNReactCallBack = mBRNReactCallBack;
    }

    public ReactPackage getDefaultReactPackage() {
        if (mBRNReactCallBack != null) {
            return mBRNReactCallBack.getDefaultReactPackage();
        }
        return null;
    }


}
