/*
 * Base callback for reporting an update run through the stages listed in Stage: when a stage
 * starts, when it ends, when a condition is met within it, and a stage task's HunterException.
 * Each notify method first asks PatchProxy to handle the call. When PatchProxy returns null, the
 * default body throws HunterRuntimeException. A subclass therefore has to override every notify
 * method it expects to be called, unless a loaded patch handles it.
 */
package com.bytedance.thanos.hunter.callback;

import android.os.Bundle;

import com.bytedance.thanos.hunter.HunterException;
import com.bytedance.thanos.hunter.HunterRuntimeException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class StageCallback {
    /**
     * Passed to every PatchProxy.proxy call in this class so a loaded patch can take over these
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 阶段枚举
     */
    public enum Stage {

        /**
         * 请求
         */
        REQUEST("请求"),
        /**
         * 非WIFI拦截
         */
        INTERCEPT_WIFI("非wifi下载拦截"),
        /**
         * 预下载拦截
         */
        INTERCEPT_PREDOWNLOAD("预下载拦截"),
        /**
         * 下载
         */
        DOWNLOAD("下载"),
        /**
         * 合成
         */
        PATCH("合成"),
        /**
         * 检查
         */
        CHECK("检查"),
        /**
         * 准备
         */
        READY("准备"),
        /**
         * 热更
         */
        HOTUPDATE("热更");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Readable stage name given with each constant; getLabel returns it unchanged.
         */
        private String label;

        Stage(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    // 以下回调需由子类覆写，未覆写且无补丁时抛出异常
    public void notifyStageStart(Stage stage) {
        if (PatchProxy.proxy(new Object[]{stage}, this, changeQuickRedirect, false, "47759cc4e46b8721fd04bfa6d09dd98f") == null) {
            throw new HunterRuntimeException();
        }
    }

    public void notifyStageEnd(Stage stage, Bundle params) {
        if (PatchProxy.proxy(new Object[]{stage, params}, this, changeQuickRedirect, false, "e8a8d227fd3de1df0e25d3659c65d40d") == null) {
            throw new HunterRuntimeException();
        }
    }

    /**
     * 某阶段满足了某种条件
     *
     * @param stage　该阶段
     * @param params　参数
     */
    public void notifyStage(Stage stage, Bundle params) {
        if (PatchProxy.proxy(new Object[]{stage, params}, this, changeQuickRedirect, false, "f9506a0aeb730f805a8c15b9c393b9e1") == null) {
            throw new HunterRuntimeException();
        }
    }

    /**
     * Carries a HunterException instead of a Bundle; like the other three, it throws unless an
     * override or a patch handles it.
     */
    public void notifyStageTask(Stage stage, HunterException error) {
        if (PatchProxy.proxy(new Object[]{stage, error}, this, changeQuickRedirect, false, "d80663330c5863bad3b4f5b4afb5f6b5") == null) {
            throw new HunterRuntimeException();
        }
    }
}
