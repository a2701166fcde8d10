package com.bytedance.ttgame.gecko;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * 游戏SDK发起离线更新Sync操作时回调
 */
public abstract class GsdkGeckoSyncListener {
    /**
     * Every callback has an empty default body, so a subclass overrides only the events it needs.
     * The manager forwards gecko events here from its own progress listener. serverPackages is
     * never null, but it leaves out channels whose package list was null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 服务端判断客户端本地所有channel版本的结束CheckRequest.
     *
     * @param localChannelRes local channel 数据 key：channel名 val: Pair.first 版本名 Pair.second 版本号
     * @param serverPackages  server端做校验后的 channel数据 key：channel名 val:UpdatePackage 详细的channel校验后的信息
     */
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localChannelRes, Map<String, List<GsdkGeckoUpdatePackage>> serverPackages) {
    }

    /**
     * 服务端判断客户端本地所有channel版本的结束CheckRequest
     *
     * @param localChannelRes local channel 数据 key：channel名 val: Pair.first 版本名 Pair.second 版本号
     * @param e               异常
     */
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localChannelRes, Throwable e) {
    }

    /**
     * 某个channel更新开始
     *
     * @param ggup gecko update package info
     */
    public void onUpdateStart(GsdkGeckoUpdatePackage ggup) {
    }

    /**
     * 某个channel更新成功
     *
     * @param channel    channel 名称
     * @param oldVersion 老的版本号
     */
    public void onUpdateSuccess(String channel, long oldVersion) {
    }

    /**
     * 某个channel激活成功
     *
     * @param ggup gecko update package info
     */
    public void onActivateSuccess(GsdkGeckoUpdatePackage ggup) {
    }

    /**
     * 某个channel激活失败
     *
     * @param ggup gecko update package info
     * @param e    throwable
     */
    public void onActivateFail(GsdkGeckoUpdatePackage ggup, Throwable e) {
    }

    /**
     * 某个channel下载成功
     *
     * @param ggup gecko update package info
     */
    public void onDownloadSuccess(GsdkGeckoUpdatePackage ggup) {
    }

    /**
     * 某个channel下载失败
     *
     * @param ggup gecko update package info
     * @param e    throwable
     */
    public void onDownloadFail(GsdkGeckoUpdatePackage ggup, Throwable e) {
    }

    /**
     * 某个channel更新失败
     *
     * @param ggup gecko update package info
     * @param e    throwable
     */
    public void onUpdateFailed(GsdkGeckoUpdatePackage ggup, Throwable e) {
    }

}
