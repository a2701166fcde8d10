/*
 * Declares the game-info module's API, which covers server lists, role lists and server pings.
 * Most calls report through a GetGameInfoCallback, and pingServerList reports through an
 * IPingServerCallback instead. The overloads of one call differ only in the trailing parameters
 * they add: an appId, a roleTypeVerify string, or both. pingMethod is the one call that returns
 * its result directly, as a String.
 */
package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of GameInfoService; the methods are those that Proxy__GameInfoService forwards.
 */
public interface IGameInfoService extends IModuleApi {

    void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback);

    /**
     * The overload takes the serverId as a double, not an int.
     */
    void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double serverId);

    void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback);

    /**
     * The appId is a double here and in the other overloads that take one.
     */
    void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId);

    void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId,java.lang.String roleTypeVerify);

    void getServerAndRoleList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,java.lang.String roleTypeVerify);

    void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback);

    void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId);

    void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,double appId,java.lang.String roleTypeVerify);

    void getServerList(java.lang.String channel,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback getGameInfoCallback,java.lang.String roleTypeVerify);

    /**
     * Takes the target URL, how many times to ping it, and a timeout in milliseconds.
     */
    java.lang.String pingMethod(java.lang.String url,int times,int timeoutMS);

    void pingServerList(java.util.List list,com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback iPingServerCallback);

    /**
     * Same as the two-argument overload, with an extra timeoutMs given as a double.
     */
    void pingServerList(java.util.List list,com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback iPingServerCallback,double timeoutMs);

    /**
     * Receives one server-info request's result: the parsed model on success, the error otherwise.
     */
    interface GetGameInfoCallback<T> {
        void onSuccess(T result);

        void onFail(GSDKError error);
    }
}
