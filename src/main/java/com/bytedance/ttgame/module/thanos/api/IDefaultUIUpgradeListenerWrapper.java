package com.bytedance.ttgame.module.thanos.api;

/**
 * 使用内置UI升级过程中的回调listener
 */
public interface IDefaultUIUpgradeListenerWrapper {
    /**
     * 只有在show dialog的过程中，用户界面触发取消或setting行为会调用次方法
     * <p>因此次方法可能并不会被调用
     * <p>注：当用户取消更新时，不会触发onUpgradeFailed回调
     */
    void onUpgradeCancel();

    /**
     * 只有在show dialog的过程中，用户点击确认更新按钮后，会触发此回调。
     * <p>因此次方法可能并不会被调用
     */
    void onUpgradeConfirm();

    /**
     * 升级失败时会触发此回调，app在此回调内只需要根据errorCode区分相应错误，并给用户进行吐司
     * <p>thanosErrorCode详见DefaultThanosFailHandleV2
     *
     * @param errorCode       thanos中定义的错误码
     * @param errorMessage    一些错误情况下的消息
     * @param thanosErrorCode DefaultThanosFailHandleV2中的ThanosErrorCode错误码
     * @param detailMessage   DefaultThanosFailHandleV2中ThanosErrorCode对应的错误消息
     */
    void onUpgradeFailed(int errorCode, String errorMessage, int thanosErrorCode, String detailMessage);


    /**
     * 升级成功，可处理app重启等逻辑
     *
     * @param newVersionCode 新的version code
     */
    void onUpgradeSuccess(int newVersionCode);
}
